/*
 * Checks that a send date saved through DataEnvioDAO keeps its time of day down to the
 * millisecond. It also checks that the saved entry is found again from another day of the same
 * reference. Each test creates its own declarante, with id 950 or 9951, so neither test depends on
 * the other's data.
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

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Entrega da declaracao: data de envio gravada na transmissao.
 */
class EntregaRelatoriosTest {

    /**
     * Runs once, before either test calls AmbienteTela.sql or creates a DAO.
     */
    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
    }

    @Test
    void dataDeEnvioGuardaAHoraDaTransmissao() throws Exception {
        // The empresa row with id 950 must exist before salvarDados, because the VO below points
        // to it through setIdEmpresa(950) and repeats the same IM, CNPJ and names.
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
        // salvarDados returns an Object, cast here to the Integer id that findById and both
        // lookups below use.
        Integer id = (Integer) new ControleDeclarante(CalendarioUtils.getCalendarDes()).salvarDados(vo, 0);

        // The reference is the first-day calendar from getDiaMinimo, while the send time is fixed
        // at 15:30:00.000 so the exact millisecond comparison below does not depend on when the
        // test runs.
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
    void envioAchadoPorQualquerDiaDaReferencia() throws Exception {
        // The declarante is inserted directly with no empresa row, which is enough for
        // findById(9951).
        AmbienteTela.sql("INSERT INTO declarante (idn_declarante, nome_declarante) VALUES (9951, 'DECLARANTE REFERENCIA')");
        Calendar referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
        Date envio = new Date();
        DataEnvioDAO dao = new DataEnvioDAO();
        dao.salvarDados(new DataEnvio(new DeclaranteDAO().findById(9951), referencia.getTime(), envio));

        // The reference moves to day 15 only after saving, so the lookups receive a date other
        // than the one stored.
        referencia.set(Calendar.DAY_OF_MONTH, 15);
        assertNotNull(dao.verificaExistenciaEnvio(referencia.getTime(), 9951));
        // envio was captured with new Date() before saving, so equal millis mean the stored time
        // came back unchanged.
        assertEquals(envio.getTime(), dao.VerificaDataEnvio(referencia.getTime(), 9951).getTime());
    }
}
