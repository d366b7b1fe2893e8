package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.movimentoMensal.MovimentoMensalIssVO;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvio;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Entrega da declaracao (data de envio gravada na transmissao), apuracao do
 * movimento mensal e paginas de ajuda das telas.
 */
class EntregaRelatoriosTest {

    private static final String DIR = "br/gov/obrerel/des/services/relatorios/";

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
    }

    @Test
    void dataDeEnvioGuardaAHoraDaTransmissao() throws Exception {
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu) VALUES (950, 0, '09876543210', '44555666000106', 'DECLARANTE ENTREGA LTDA', "
                + "'DECLARANTE ENTREGA', 0, 0, CURRENT_DATE)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(Long.valueOf(950));
        vo.setInscMunicipal("09876543210");
        vo.setCnpj("44555666000106");
        vo.setNomeRazaoSocial("DECLARANTE ENTREGA LTDA");
        vo.setNomeFantasia("DECLARANTE ENTREGA");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        Integer id = (Integer) new ControleDeclarante(CalendarioUtils.getCalendarDes()).salvarDados(vo, 0);

        Date referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes()).getTime();
        Calendar envio = CalendarioUtils.getCalendarDes();
        envio.set(Calendar.HOUR_OF_DAY, 15);
        envio.set(Calendar.MINUTE, 30);
        envio.set(Calendar.SECOND, 0);
        envio.set(Calendar.MILLISECOND, 0);
        DataEnvioDAO dao = new DataEnvioDAO();
        dao.salvarDados(new DataEnvio(new DeclaranteDAO().findById(id), referencia, envio.getTime()));

        assertNotNull(dao.verificaExistenciaEnvio(referencia, id));
        // a data de envio e comparada com a ultima alteracao dos documentos: a hora conta
        assertEquals(envio.getTimeInMillis(), dao.VerificaDataEnvio(referencia, id).getTime());
    }

    @Test
    void apuracaoDoMovimentoMensalMostraABaseDeCalculo() throws Exception {
        MovimentoMensalIssVO iss = new MovimentoMensalIssVO();
        iss.setNumIssProprio(1);
        iss.setValorBrutoIssProprio(Double.valueOf(600.0));
        iss.setValorDeducoes(Double.valueOf(-100.0));
        iss.setValorServicoIssPropio(Double.valueOf(500.0));
        iss.setValorDevidoIssProprio(Double.valueOf(25.0));
        iss.setNumIssRetido(1);
        iss.setValorBrutoIssRetido(Double.valueOf(900.0));
        iss.setValorServicoIssRetido(Double.valueOf(800.0));
        iss.setValorDevidoIssRetido(Double.valueOf(40.0));

        assertTrue(textos(preencher("sub_relatorio_movimento_iss_proprio", iss)).contains("500"));
        assertTrue(textos(preencher("sub_relatorio_movimento_iss_retido", iss)).contains("800"));
    }

    @Test
    void todaPaginaDeAjudaDasTelasExiste() throws Exception {
        for (Field campo : ControleAjuda.class.getFields()) {
            if (Modifier.isStatic(campo.getModifiers()) && campo.getType() == Integer.class) {
                Integer pagina = (Integer) campo.get(null);
                InputStream in = ControleAjuda.class.getResourceAsStream("/br/gov/obrerel/des/ajuda/" + pagina + ".html");
                assertNotNull(in, "sem pagina de ajuda para " + campo.getName());
                in.close();
            }
        }
    }

    private static JasperPrint preencher(String relatorio, Object dado) throws Exception {
        InputStream jasper = EntregaRelatoriosTest.class.getClassLoader().getResourceAsStream(DIR + relatorio + ".jasper");
        assertNotNull(jasper, relatorio + ".jasper nao foi compilado");
        return JasperFillManager.fillReport(jasper, new java.util.HashMap<String, Object>(),
                new JRBeanCollectionDataSource(Arrays.asList(dado)));
    }

    private static String textos(JasperPrint impressao) {
        StringBuilder texto = new StringBuilder();
        for (JRPrintElement elemento : impressao.getPages().get(0).getElements()) {
            if (elemento instanceof JRPrintText) {
                texto.append(((JRPrintText) elemento).getFullText()).append('\n');
            }
        }
        return texto.toString();
    }
}
