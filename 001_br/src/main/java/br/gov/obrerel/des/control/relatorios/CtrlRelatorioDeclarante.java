/*
 * Prepares declarant lists for the RelatorioDeclarantes Jasper report, which carries an activities
 * subreport. gerarRelatorio first gives each DeclaranteVO in the list its activities declared as
 * of the current date, copying each activity id into its cod field. It then passes the list, two
 * images and the subreport path to Relatorios for display. getDeclarantes applies the same
 * enrichment to the list loaded through ControleDeclarante.
 */
package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador utilizado para gerenciar o relatorio RelatorioDeclarantes.jasper
 */
public class CtrlRelatorioDeclarante {

    private List declarantes;
    private ServicoPrestadoDAO servicoPrestadoDAO;
    private DeclaranteDAO declaranteDAO;

    public CtrlRelatorioDeclarante(){
        this.servicoPrestadoDAO = new ServicoPrestadoDAO();
        this.declaranteDAO = new DeclaranteDAO();
    }

    /**
     * Dados a serem preenchidos no relatorio
     * @return lista de declarantes.
     */
    private List getDeclarantes() {
        // Loads declarants through a ControleDeclarante built with the application's calendar,
        // using getLista(0L), then runs the same activity loop as popularAtividades.
        ControleDeclarante cadastroDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        List list;
        list = cadastroDeclarante.getLista(0L);
        ControleAtividadeDeclarante ctrlAtividade = new ControleAtividadeDeclarante();
        for(int i=0 ; i<list.size(); i++){
            Object obj = list.get(i);
            if(obj instanceof DeclaranteVO){
                DeclaranteVO declarante = (DeclaranteVO)obj;
                // Activities are looked up per declarant for the current date, so the result
                // depends on when the report is generated.
                List atividades = ctrlAtividade.getListaAtivDeclaradas(declarante.getId(), new Date());
                for(int k=0; k<atividades.size();k++){
                    Object objAtividade = atividades.get(k);
                    if(objAtividade instanceof AtividadeDeclaranteVO){
                        AtividadeDeclaranteVO atividade = (AtividadeDeclaranteVO)objAtividade;
                        atividade.setCod(String.valueOf(atividade.getId()));
                    }
                }
                declarante.setAtividades(atividades);
            }
        }


        return list;
    }

    /**
     * Changes the DeclaranteVO entries of the given list in place; elements of other types are
     * skipped untouched, and an empty list does nothing.
     */
    public void popularAtividades(List list) {
        ControleAtividadeDeclarante ctrlAtividade = new ControleAtividadeDeclarante();
        for(int i=0 ; i<list.size(); i++){
            Object obj = list.get(i);
            if(obj instanceof DeclaranteVO){
                DeclaranteVO declarante = (DeclaranteVO)obj;
                List atividades = ctrlAtividade.getListaAtivDeclaradas(declarante.getId(), new Date());
                for(int k=0; k<atividades.size();k++){
                    Object objAtividade = atividades.get(k);
                    if(objAtividade instanceof AtividadeDeclaranteVO){
                        AtividadeDeclaranteVO atividade = (AtividadeDeclaranteVO)objAtividade;
                        // cod receives the numeric id as text, for example id 12 becomes "12";
                        // list elements that are not AtividadeDeclaranteVO keep their cod.
                        atividade.setCod(String.valueOf(atividade.getId()));
                    }
                }
                declarante.setAtividades(atividades);
            }
        }
    }

    /**
     * Gerencia a geração do relatorio RelatorioDeclarantes.jasper
     */
    public void gerarRelatorio(List lista) {
        // Runs before the list is stored and handed to Relatorios, so the objects used as the data
        // source already carry their activities.
        popularAtividades(lista);
        this.declarantes = lista;
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/RelatorioDeclarantes.jasper";
        String subRelatorioJasper = "br/gov/obrerel/des/services/relatorios/SubRelatorioAtividadesDeclarante.jasper";

        Map parametros = new HashMap();
        Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage(); //Pega a logo
        Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();

        parametros.put("logo", logo);
        parametros.put("brasao", brasao);
        // The main report receives the subreport's resource path as the "pathSubRelatorio"
        // parameter, not a loaded subreport.
        parametros.put("pathSubRelatorio", subRelatorioJasper);

        Relatorios relatorios = new Relatorios(parametros, arquivoJasper, declarantes);
        relatorios.gerarRelatorio("Relatório de declarantes");
    }
}
