/*
 * Manages cancelled, lost and expired notes for one declarant and reference month, handing storage
 * to ControleNfEmitida and ServicoPrestadoDAO. salvarDados expands a number range into one
 * zero-valued note per number. getLista and getNumRegistros page through stored notes with filter
 * 4 inside the month window. getDadosTabela turns those VOs into table rows and records which row
 * indexes to highlight. setIdDeclarante and setReferencia must be called first, because the
 * queries and the save read both fields. getDadosTabela fills the lists that getLinhasDestacadas
 * returns, so it must run before highlighting is read.
 */
package br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCancelamentoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ControleNfCanceladaExtraviada extends CadastroBase {

    /**
     * Row indexes that getDadosTabela fills for each situation; they are null until that method
     * first runs.
     */
    private ArrayList linhasCanceladas;
    private ArrayList linhasExtraviadas;
    private ArrayList linhasVencidas;
    /**
     * Shared note controller used for every save and for the VO conversion in getDados;
     * setIdDeclarante also forwards the declarant to it.
     */
    private ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
    private DeclaranteDAO declaranteDAO = new DeclaranteDAO();
    private ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
    private Integer idDeclarante;
    private Calendar referencia;
    /**
     * Progress of salvarDados: statusAtual is the offset of the number being saved from
     * numeroInicial, and totalLinhas holds numeroFinal itself. For the range 10..12, statusAtual
     * goes 0, 1, 2 while totalLinhas stays 12.
     */
    private long statusAtual;
    private long totalLinhas;

    @Override
    public Object salvarDados(Object dados, int operacao) {
        NfCanceladaExtraviadaVO canceladaExtraviada = (NfCanceladaExtraviadaVO) dados;

        totalLinhas = canceladaExtraviada.getNumeroFinal();

        // The range is inclusive and gives one saved note per number; if numeroFinal is below
        // numeroInicial the loop does not run and nothing is saved.
        for (long i = canceladaExtraviada.getNumeroInicial(); i <= canceladaExtraviada.getNumeroFinal(); i++) {
            statusAtual = i - canceladaExtraviada.getNumeroInicial();

            NfEmitidaVO emitida = new NfEmitidaVO();

            // Each note is stored with zero amounts and fixed codes, and both its initial and
            // final numbers are set to the current number, so each record covers exactly one
            // number.
            emitida.setAliquota(0.00);
            emitida.setValorServ(0.00);
            emitida.setSituacao(canceladaExtraviada.getCanceladaOuExtraviada());
            Calendar diaEmis = CalendarioUtils.getCalendarDes();
            diaEmis.setTime(canceladaExtraviada.getDataCancelamentoExtravio());
            emitida.setDiaEmissao(diaEmis);
            emitida.setIssDevido(0.00);
            emitida.setTipoRecolhimento(2);
            emitida.setNumeroFinal(i);
            emitida.setNumeroInicial(i);
            emitida.setValorBruto(0.00);
            emitida.setCodPais(1058);
            emitida.setIdCidade(3106200);
            emitida.setIdModelo(canceladaExtraviada.getIdModelo());
            emitida.setIdSerie(canceladaExtraviada.getIdSerie());
            emitida.setSubSerie(canceladaExtraviada.getNumeroSubSerie());
            emitida.setIdNaturezaOperacao(0);
            emitida.setIdTipoNegocio(0);
            emitida.setIdRegEspTrib(0);
            emitida.setOpcSimples(1);
            // Declarant and reference are pushed to the shared controller on every pass, before
            // its salvarDados, so each note is saved under the current values.
            cadastroNfEmitida.setIdDeclarante(idDeclarante);
            cadastroNfEmitida.setReferencia(referencia);
            emitida.setCompetencia(referencia);

            // Situation 2 attaches cancellation data (date, reason, description); notes in any
            // other situation are saved without it.
            if (canceladaExtraviada.getCanceladaOuExtraviada() == 2) {
                NfCanceladaVO nfCancelada = new NfCanceladaVO();

                nfCancelada.setDataCancelamento(canceladaExtraviada.getDataCancelamentoExtravio());
                nfCancelada.setIdMotivo(canceladaExtraviada.getIdMotivo());
                nfCancelada.setDescricao(canceladaExtraviada.getDescricao());
                emitida.setNfCancelada(nfCancelada);
                // nfCancelada is already attached to the note, so setting the substitute here
                // still reaches the saved note; a null id leaves it unset.
                if (canceladaExtraviada.getIdSubstituidora() != null) {
                    nfCancelada.setIdSubstituidora(canceladaExtraviada.getIdSubstituidora());
                }
            }
            if (canceladaExtraviada.getCanceladaOuExtraviada() == 3) {
            }
            // Operation code 0 is passed to the note controller for each number; the method itself
            // always returns null.
            cadastroNfEmitida.salvarDados(emitida, 0);
        }

        return null;
    }

    @Override
    public Object getDados(Object pojo) {
        return cadastroNfEmitida.getDados(pojo);
    }

    @Override
    public List getLista(long pagina) {
        List vos = new ArrayList();
        // The month window comes from referencia; getNumRegistros uses the same window and filter
        // 4, so its count matches the pages fetched here.
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        List pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), 4, pagina);
        Iterator iterator = pojos.iterator();
        while (iterator.hasNext()) {
            NfEmitidaVO nfEmitida = (NfEmitidaVO) getDados(iterator.next());
            // Only notes with cancellation data get a reason description, looked up by its id
            // through a new MotivoCancelamentoDAO for each row.
            if (nfEmitida.getNfCancelada() != null) {
                nfEmitida.setMotivoCancelamento(new MotivoCancelamentoDAO().findById(nfEmitida.getNfCancelada().getIdMotivo()).getDescMotiCanc());
            }

            vos.add(nfEmitida);
        }
        return vos;
    }

    @Override
    public List getDadosTabela(List vos) {
        ArrayList lista = new ArrayList();
        NfEmitidaVO nfseEmitida;
        // The highlight lists are rebuilt on every call, so they describe only the rows of the
        // latest table.
        linhasCanceladas = new ArrayList();
        linhasExtraviadas = new ArrayList();
        linhasVencidas = new ArrayList();

        List notas = (List) vos;
        Iterator iterator = notas.iterator();
        int numLinha = 0;
        while (iterator.hasNext()) {
            nfseEmitida = (NfEmitidaVO) iterator.next();
            ArrayList linha = new ArrayList();
            Long numFinal;
            // If reading the final number throws, the row shows an empty final-number cell instead
            // of failing.
            try {
                numFinal = nfseEmitida.getNumeroFinal();
            } catch (Exception e) {
                numFinal = null;
            }

            // The row index goes into the list for its situation. getLinhasDestacadas returns
            // these lists in the order cancelled, lost, expired, which matches the colors from
            // getCoresLinhas.
            if (nfseEmitida.getSituacao() == NfEmitidaVO._2_STATUS_CANCELADA) {
                linhasCanceladas.add(new Integer(numLinha));
                linha.add("Cancelada");
            } else if (nfseEmitida.getSituacao() == NfEmitidaVO._3_STATUS_EXTRAVIADA) {
                linhasExtraviadas.add(new Integer(numLinha));
                linha.add("Extraviada");
            } else if (nfseEmitida.getSituacao() == NfEmitidaVO._4_STATUS_VENCIDA) {
                linhasVencidas.add(new Integer(numLinha));
                linha.add("Expirado");
            }


            linha.add(nfseEmitida.getNumeroInicial());
            if (numFinal != null) {
                linha.add(numFinal);
            } else {
                linha.add("");
            }


            linha.add(nfseEmitida.getDiaEmissao().getTime());
            linha.add("" + nfseEmitida.getModelo());
            linha.add("" + nfseEmitida.getSerie());
            linha.add(nfseEmitida.getSubSerie());
            // The last three cells fill the Motivo, Descrição and Documento Substituidor columns
            // of getOrdemTabela; without cancellation data all three are empty.
            if (nfseEmitida.getNfCancelada() != null) {
                linha.add("" + nfseEmitida.getMotivoCancelamento());
                linha.add("" + nfseEmitida.getNfCancelada().getDescricao());
                if(nfseEmitida.getNfCancelada().getIdSubstituidora() != null){
                    linha.add("" + nfseEmitida.getNfCancelada().getIdSubstituidora());
                }else{
                    linha.add("");
                }
            } else {
                linha.add("");
                linha.add("");
                linha.add("");
            }
            lista.add(linha);
            numLinha++;
        }
        return lista;
    }

    @Override
    public List getOrdemTabela() {
        // Column titles, in the same order as the cells that getDadosTabela builds.
        List ordemColuna = new ArrayList();
        ordemColuna.add("Situação");
        ordemColuna.add("Número inicial");
        ordemColuna.add("Número final");
        ordemColuna.add("Data");
        ordemColuna.add("Modelo");
        ordemColuna.add("Série");
        ordemColuna.add("Subsérie");
        ordemColuna.add("Motivo");
        ordemColuna.add("Descrição");
        ordemColuna.add("Documento Substituidor");
        return ordemColuna;
    }

    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
        // Forwarded so the shared note controller queries and saves for the same declarant.
        cadastroNfEmitida.setIdDeclarante(idDeclarante);
    }

    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }

    @Override
    public boolean excluir(Object dados) {
        // Errors from an earlier call are cleared, so listaErros holds only the result of this
        // attempt.
        listaErros.clear();
        NfEmitidaVO emitida = ((NfEmitidaVO) dados);
        ServicoPrestado servicoPrestado = servicoPrestadoDAO.findById(emitida.getId());
        servicoPrestado.getGuiaNotaProprios();
        GuiaNotaProprioDAO guiaNotaProprioDAO = new GuiaNotaProprioDAO();
        // A note linked to a guia is never deleted: the method returns false and adds the guia
        // number to listaErros. Without a link it deletes the note and returns true, or returns
        // false if the delete throws.
        GuiaNotaProprio guia = guiaNotaProprioDAO.findVinculoNota(servicoPrestado);
        if (guia == null) {
            try {
                servicoPrestadoDAO.delete(servicoPrestado);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        listaErros.add("\nDocumento vinculado à guia " + guia.getGuiaIssProprio().getNumGuia());
        return false;
    }

    @Override
    public Object verificaExistencia(Object dados) {
        return null;
    }

    @Override
    public long getNumRegistros() {
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return servicoPrestadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), 4);
    }

    @Override
    public List getLinhasDestacadas() {
        // One list of row indexes per color in getCoresLinhas, matched by position.
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(getLinhasCanceladas());
        linhasDestacadas.add(getLinhasExtraviadas());
        linhasDestacadas.add(getLinhasVencidas());
        return linhasDestacadas;
    }

    public ArrayList getLinhasCanceladas() {
        return linhasCanceladas;
    }

    public ArrayList getLinhasExtraviadas() {
        return linhasExtraviadas;
    }

    public ArrayList getLinhasVencidas() {
        return linhasVencidas;
    }

    @Override
    public List getCoresLinhas() {
        List cores = new ArrayList();
        // Colors by position: cancelled, lost and expired rows.
        cores.add(Color.RED);
        cores.add(new Color(153, 0, 0));
        cores.add(new Color(255, 128, 0));
        return cores;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List pesquisar(Object dados) {
        // Searches by date range and number for the current declarant and converts each result
        // through getDados.
        NfCanceladaExtraviadaPesquisa canceladaExtraviadaPesquisa = (NfCanceladaExtraviadaPesquisa) dados;
        List pojos = servicoPrestadoDAO.findCanceladasByData(idDeclarante, canceladaExtraviadaPesquisa.getDataInicio(), canceladaExtraviadaPesquisa.getDataFim(), canceladaExtraviadaPesquisa.getNum());
        Iterator iterator = pojos.iterator();
        List vos = new ArrayList();
        while (iterator.hasNext()) {
            vos.add(getDados(iterator.next()));
        }
        return vos;
    }

    public long getStatusAtual() {
        return statusAtual;
    }

    public void setStatusAtual(long statusAtual) {
        this.statusAtual = statusAtual;
    }

    public long getTotalLinhas() {
        return totalLinhas;
    }

    public void setTotalLinhas(long totalLinhas) {
        this.totalLinhas = totalLinhas;
    }

    @Override
    public void gerarRelatorio(List lista) {
        // Uses the declarant selected in the main window, not idDeclarante, for the header and the
        // transmission check; an empty list produces no report.
        DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();

        if (!lista.isEmpty()) {
            String arquivoJasper = "br/gov/obrerel/des/services/relatorios/relatorio_nfcancelada.jasper";

            Map parametros = new HashMap();

            Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
            Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();;

            parametros.put("logo", logo);
            parametros.put("brasao", brasao);
            parametros.put("declarante", declarante.getNomeFantasia());
            parametros.put("referencia", referencia.getTime());
            parametros.put("inscMuni", FormatUtils.formataInscricaoMunicipal(FormatUtils.formataInscMuniAntiga(declarante.getInscMunicipal())));
            // The CNPJ is shown when present; otherwise the formatted CPF is shown.
            if (declarante.getCnpj() != null) {
                parametros.put("cnpj", FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            } else {
                parametros.put("cnpj", FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            }


            ControleNfEmitida emitida = new ControleNfEmitida();

            emitida.setIdDeclarante(declarante.getId());

            // The reference time is copied into a new calendar from CalendarioUtils before it is
            // handed to a separate note controller, whose getUltimaAlteracao supplies the
            // last-change date.
            Calendar ref = CalendarioUtils.getCalendarDes();
            ref.setTime(referencia.getTime());

            emitida.setReferencia(ref);
            DataEnvioDAO dataEnvioDAO = new DataEnvioDAO();
            Date dataEnvio = dataEnvioDAO.VerificaDataEnvio(referencia.getTime(), declarante.getId());
            Date dataAltr = emitida.getUltimaAlteracao();
            // Transmission message: no send record for the reference gives the not-found text, a
            // last change after the send date gives the changed-after text, and otherwise the send
            // date is shown. When Sistema.HOMOLOGA holds the string true, each text is prefixed
            // with the test-environment notice.
            if (dataEnvioDAO.verificaExistenciaEnvio(referencia.getTime(), declarante.getId()) == null) {
                if (Sistema.HOMOLOGA.getValor().equals("true")) {
                    parametros.put("msgTransmissao", "Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Não foram encontradas informações sobre a transmissão desta referência.");
                } else {
                    parametros.put("msgTransmissao", "Não foram encontradas informações sobre a transmissão desta referência.");
                }

            } else if (dataAltr.after(dataEnvio)) {
                if (Sistema.HOMOLOGA.getValor().equals("true")) {
                    parametros.put("msgTransmissao", "Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Existem informações que foram alteradas após a transmissão desta referência.");
                } else {
                    parametros.put("msgTransmissao", "Existem informações que foram alteradas após a transmissão desta referência.");
                }

            } else {
                if (Sistema.HOMOLOGA.getValor().equals("true")) {
                    parametros.put("msgTransmissao", "Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Informações transmitidas em " + dataEnvio);
                } else {
                    parametros.put("msgTransmissao", "Informações transmitidas em " + dataEnvio);
                }
            }

            // The list is passed both as the notas data source parameter and directly to
            // Relatorios.
            parametros.put("notas", new JRBeanCollectionDataSource(lista));

            Relatorios relatorios = new Relatorios(parametros, arquivoJasper, lista);
            relatorios.gerarRelatorio("Relatório de Serviços Prestados");
        }
    }
}
