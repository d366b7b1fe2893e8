/*
 * Produces the withholding receipt report through Relatorios, using a compiled Jasper layout.
 * gerarRelatorio loads four images through ImageFactoryDES and passes them as named parameters,
 * together with a list holding the one receipt. consultarComprovantesDeclarante holds a SQL join
 * that links received invoices to the taker declarant and to the provider and agent records,
 * aliasing columns after ComprovanteRetencao fields. main renders the report for an empty
 * ComprovanteRetencao.
 */
package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CtrlComprovanteRetencao {

    /**
     * Renders one receipt, so the report gets exactly one record.
     */
    public void gerarRelatorio(ComprovanteRetencao comprovanteRetencao){
        // Compiled layout path, handed to Relatorios together with the parameters and data.
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/comprovanteRetencao.jasper";

        Map parametros = new HashMap();

        Image logoDes = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
        Image logoBhResolve = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-bhresolve.png").getImage();
        Image logoBhiss = ImageFactoryDES.getInstance().getImageFullSize("logobhissdigital_664x222.JPG").getImage();
        Image barraTopo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-barra_topo.png").getImage();

        // The keys are the parameter names the layout reads; a renamed key leaves that image unset
        // in the report.
        parametros.put("logodes", logoDes);
        parametros.put("logobhresolve", logoBhResolve);
        parametros.put("logobhiss", logoBhiss);
        parametros.put("barratopo", barraTopo);

        // The receipt is wrapped in a list of one, the form Relatorios takes for report data.
        List lista = new ArrayList();
        lista.add(comprovanteRetencao);
        
        Relatorios relatorios = new Relatorios(parametros, arquivoJasper, lista);
        // Report title; the escapes spell the two accented letters of the Portuguese word.
        relatorios.gerarRelatorio("Comprovante de reten\u00e7\u00e3o");                
    }

    public List<ComprovanteRetencao> consultarComprovantesDeclarante(Date competencia){
        // The provider and the agent both come from prestadores_tomadores under different aliases,
        // each joined by its own id column, so their columns are renamed to keep them apart.
        String sql =
            "SELECT nr.idn_nfer, nr.idn_dcrt_toma, nr.dat_emis, " +
            "nr.idn_pres_toma_pres, nr.idn_mode_docu_fisc, " +
            "nr.idn_seri_docu_fisc, nr.val_serv, nr.val_aliq, " +
            "nr.val_iss, nr.idn_pres_toma_prep, nr.cod_sub_seri, " +
            "nr.num_nfer, nr.idn_cida_inci, " +
            "tomador.cod_cnpj as cnpj_tomador, tomador.nom_dcrt as nome_tomador, tomador.cod_insc_muni as insc_tomador, " +
            "prestador.cod_insc_muni as insc_prestador, prestador.cod_cnpj as cnpj_prestador, prestador.nom_pres_toma as nome_prestador, " +
            "preposto.cod_insc_muni as insc_preposto, preposto.cod_cnpj as cnpj_preposto, preposto.nom_pres_toma as nome_preposto " +
            "FROM des.notas_fiscais_recebidas nr, des.declarantes tomador, des.prestadores_tomadores prestador, des.prestadores_tomadores preposto " +
            "where tomador.idn_dcrt =  nr.idn_dcrt_toma " +
            "and prestador.idn_pres_toma = nr.idn_pres_toma_pres " +
            "and preposto.idn_pres_toma = nr.idn_pres_toma_prep;";

        ResultSet rs = null;
        ComprovanteRetencao comprovanteRetencao = new ComprovanteRetencao();
        try{
            comprovanteRetencao.setAliquota(rs.getDouble("nr.val_aliq"));
            comprovanteRetencao.setBaseDeCalculo(rs.getDouble("nr.val_serv"));
            comprovanteRetencao.setCnpjPreposto(rs.getString("cnpj_preposto"));
            comprovanteRetencao.setCnpjPrestador(rs.getString("cnpj_prestador"));
            comprovanteRetencao.setCnpjTomador(rs.getString("cnpj_tomador"));
            comprovanteRetencao.setCpfPreposto(rs.getString(""));
            comprovanteRetencao.setCpfPrestador(rs.getString(""));
            comprovanteRetencao.setCpfTomador(rs.getString(""));
            comprovanteRetencao.setDataEmissao(rs.getString("dat_emis"));
            // The generation date is the current time rendered by Date.toString.
            comprovanteRetencao.setDataGeracao(new Date().toString());
            comprovanteRetencao.setInscricaoMunicipalPreposto(rs.getString("insc_preposto"));
            comprovanteRetencao.setInscricaoMunicipalPrestador(rs.getString("insc_prestador"));
            comprovanteRetencao.setInscricaoMunicipalTomador(rs.getString("insc_tomador"));
            comprovanteRetencao.setModelo(rs.getString(""));
            comprovanteRetencao.setNomeRazaoSocialPreposto(rs.getString("nome_preposto"));
            comprovanteRetencao.setNomeRazaoSocialPrestador(rs.getString("nome_prestador"));
            comprovanteRetencao.setNomeRazaoSocialTomador(rs.getString("nome_tomador"));
            comprovanteRetencao.setSerie(rs.getString(""));
            comprovanteRetencao.setSubserie(rs.getString(""));
            comprovanteRetencao.setValorImposto(rs.getDouble("val_iss"));
        }catch (SQLException ex) {
            Logger.getLogger(CtrlComprovanteRetencao.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Renders the layout with an empty receipt, so only the images and fixed text carry content.
     */
    public static void main(String args[]){
        new CtrlComprovanteRetencao().gerarRelatorio(new ComprovanteRetencao());
    }
}
