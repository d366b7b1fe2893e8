/*
 * Checks what a declaration delivery leaves behind. A DataEnvio stored through DataEnvioDAO must
 * be found again for its declarant and reference month, with the exact send instant. The summary
 * dialog for an annual-delivery declarant must show the ISS totals of the whole period. cadastrar
 * creates each declarant as a SQL company row followed by a save through ControleDeclarante.
 * rotulo reads the dialog's private labels by reflection. Each declarant gets its own fixed id and
 * documents, because rows inserted here are not removed.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvio;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.declaracao.DlgResumoDeclaracao;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Entrega da declaracao: data de envio gravada na transmissao e resumo mostrado antes de gerar o arquivo.
 */
class EntregaRelatoriosTest {

    /**
     * Runs once before any test, so every test shares the screen environment and the database rows
     * the others insert.
     */
    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
    }

    @Test
    void dataDeEnvioGuardaAHoraDaTransmissao() throws Exception {
        Integer id = cadastrar(950, "09876543210", "44555666000106", "DECLARANTE ENTREGA", false).getId();

        Date referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes()).getTime();
        Calendar envio = CalendarioUtils.getCalendarDes();
        // The expected send time is fixed at 15:30:00.000. Zeroing seconds and milliseconds keeps
        // any sub-second part out of the exact millisecond comparison below.
        envio.set(Calendar.HOUR_OF_DAY, 15);
        envio.set(Calendar.MINUTE, 30);
        envio.set(Calendar.SECOND, 0);
        envio.set(Calendar.MILLISECOND, 0);
        DataEnvioDAO dao = new DataEnvioDAO();
        dao.salvarDados(new DataEnvio(new DeclaranteDAO().findById(id), referencia, envio.getTime()));

        // A non-null result means a send record exists for this reference and declarant id.
        assertNotNull(dao.verificaExistenciaEnvio(referencia, id));
        // a data de envio e comparada com a ultima alteracao dos documentos: a hora conta
        assertEquals(envio.getTimeInMillis(), dao.VerificaDataEnvio(referencia, id).getTime());
    }

    @Test
    void envioAchadoPorQualquerDiaDaReferencia() throws Exception {
        // Only id and name are inserted, which is enough for DeclaranteDAO.findById to load the
        // declarant this record points to.
        AmbienteTela.sql("INSERT INTO declarante (idn_declarante, nome_declarante) VALUES (9951, 'DECLARANTE REFERENCIA')");
        Calendar referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
        Date envio = new Date();
        DataEnvioDAO dao = new DataEnvioDAO();
        dao.salvarDados(new DataEnvio(new DeclaranteDAO().findById(9951), referencia.getTime(), envio));

        // The record was saved with the day from getDiaMinimo and is queried with day 15 of the
        // same month, so both lookups must match by month rather than by exact date.
        referencia.set(Calendar.DAY_OF_MONTH, 15);
        assertNotNull(dao.verificaExistenciaEnvio(referencia.getTime(), 9951));
        assertEquals(envio.getTime(), dao.VerificaDataEnvio(referencia.getTime(), 9951).getTime());
    }

    @Test
    void resumoDaEntregaAnualSomaOIssDeTodoOPeriodo() throws Exception {
        DeclaranteVO anual = cadastrar(951, "09512345670", "44555666000287", "DECLARANTE ANUAL", true);

        // periodo da entrega anual de 2025: outubro de 2024 a setembro de 2025
        String colunas = "INSERT INTO servico_prestado (idn_declarante, idn_cidade_inci, data_emis, situacao, opc_iss_reti, num_ini, "
                + "num_fin, valor_serv, valor_bruto, valor_base_calc, valor_aliq, valor_iss) VALUES (" + anual.getId() + ", 3106200, ";
        // The assertions expect the November 2024 row (opc_iss_reti 2, ISS 50) to be counted as
        // own ISS, and the March 2025 row (opc_iss_reti 1, ISS 30) as withheld.
        AmbienteTela.sql(colunas + "'2024-11-10', 1, 2, 701, 701, 1000, 1000, 1000, 5, 50)");
        AmbienteTela.sql(colunas + "'2025-03-10', 1, 1, 702, 702, 600, 600, 600, 5, 30)");

        Calendar referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
        referencia.set(Calendar.YEAR, 2025);
        referencia.set(Calendar.MONTH, Calendar.SEPTEMBER);
        // The reference and the selected declarant are set on the FrmPrincipal singleton before
        // the dialog is built, and the labels are read right after construction.
        FrmPrincipal.getInstance().setReferencia(referencia);
        FrmPrincipal.getInstance().setDeclaranteSelecionado(anual);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(anual.getId());
        DlgResumoDeclaracao resumo = new DlgResumoDeclaracao(FrmPrincipal.getInstance(), true, false);

        // Values are shown with a comma as the decimal separator. A total of 50 only appears if
        // November 2024 is included, which a September-only summary would leave out.
        assertEquals("50,00", rotulo(resumo, "lblIssProprioServPrestado"));
        assertEquals("30,00", rotulo(resumo, "lblIssRetidoServPrestado"));
        resumo.dispose();
    }

    /** Cadastra o declarante da empresa, de regra geral, pelo controle do sistema. */
    private static DeclaranteVO cadastrar(long idEmpresa, String im, String cnpj, String nome, boolean entregaAnual) throws Exception {
        // The company row is inserted first because the VO below points to it by idEmpresa. The
        // razao social gets a " LTDA" suffix and the nome fantasia is the plain name.
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu, data_atu) VALUES (" + idEmpresa + ", 0, '" + im + "', '" + cnpj + "', '" + nome + " LTDA', '"
                + nome + "', 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(Long.valueOf(idEmpresa));
        vo.setInscMunicipal(im);
        vo.setCnpj(cnpj);
        vo.setNomeRazaoSocial(nome + " LTDA");
        vo.setNomeFantasia(nome);
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        vo.setEntregaAnual(entregaAnual);
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        // salvarDados returns the new declarant id as an Object. getById reloads the stored
        // record, so the tests work with what was persisted.
        return controle.getById((Integer) controle.salvarDados(vo, 0));
    }

    /**
     * Reads a private JLabel field by its declared name. A renamed field fails with
     * NoSuchFieldException, and a field of another type fails with ClassCastException.
     */
    private static String rotulo(DlgResumoDeclaracao resumo, String nome) throws Exception {
        Field f = DlgResumoDeclaracao.class.getDeclaredField(nome);
        f.setAccessible(true);
        return ((JLabel) f.get(resumo)).getText();
    }
}
