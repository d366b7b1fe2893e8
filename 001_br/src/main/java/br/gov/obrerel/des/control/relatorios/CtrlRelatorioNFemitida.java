/*
 * Builds and shows the issued-invoice report for the declarant currently selected in the main
 * window. gerarRelatorio fills one parameter map with the header images, the declarant's
 * identification, a transmission-status message and pairs of counts and totals, then passes the
 * map, the template path and the list to Relatorios. The counts and totals come from a
 * ControleNfEmitida set to the declarant id and a reference month. For a single reference they are
 * read once; for a range they are summed month by month. The declarant is captured when the object
 * is built, so a later change of selection needs a new instance.
 */
package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Image;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CtrlRelatorioNFemitida {

    /**
     * Set to the list of the last call that had at least one entry.
     */
    List notas;

    /**
     * Evaluated once, at construction, so FrmPrincipal must already hold a selected declarant; a
     * null here would make the first dereference inside gerarRelatorio throw NullPointerException.
     */
    DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();

    /**
     * lista must not be null, because isEmpty is called on it, and referencia is always read. A
     * null referenciaFim means a single reference month; otherwise the months from referencia to
     * referenciaFim are added up. pesquisaRef only reaches the template and does not steer any
     * branch here.
     */
    public void gerarRelatorio(List lista, Calendar referencia, Calendar referenciaFim, Boolean pesquisaRef) {

        // so gerar o relatório se houver notas listadas
        if (!lista.isEmpty()) {

            // An empty list returns before this point with no report and no database queries.
            notas = lista;

            // Classpath location of the compiled template; every key put into parametros below
            // must match a parameter name declared in it.
            String arquivoJasper = "br/gov/obrerel/des/services/relatorios/relatorio_nfemitida.jasper";
            Map parametros = new HashMap();
            //Carregar as imagens utilizadas no cabecalho
            Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
            Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();
            parametros.put("logo", logo);
            parametros.put("brasao", brasao);
            parametros.put("declarante", declarante.getNomeFantasia());
            // Passed as a Date, not a Calendar, so the template receives the instant itself.
            parametros.put("referencia", referencia.getTime());

            // The template gets referenciaFim only for range searches, so it can tell the two
            // kinds apart.
            if (referenciaFim != null) {
                parametros.put("referenciaFim", referenciaFim.getTime());
            }
            // The stored inscription passes through the old-format conversion first, then the
            // mask.
            parametros.put("inscMuni", FormatUtils.formataInscricaoMunicipal(
                    FormatUtils.formataInscMuniAntiga(
                            declarante.getInscMunicipal())));

            // A CNPJ takes precedence; a CPF is used only when the CNPJ is null, and both are
            // stored under the key "cnpj".
            if (declarante.getCnpj() != null) {
                //Utiliza a mascara de CNPJ:
                parametros.put("cnpj", FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            } else {
                //Utiliza a mascara de CPF:
                parametros.put("cnpj", FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            }

            // Raw value from the declarant, with no formatting.
            parametros.put("situacaoEspecial", declarante.getSituacaoEspecial());
            // parametro de referencia para saber se foi pesquisado uma referencia unica ou intervalos de referencia
            parametros.put("pesquisaRef", pesquisaRef);

            // This controller is used only to read the last-alteration date of the starting
            // reference month.
            ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
            cadastroNfEmitida.setIdDeclarante(declarante.getId());
            // ref is a separate calendar copied from referencia, so the month loop below can move
            // it without changing the caller's object.
            Calendar ref = CalendarioUtils.getCalendarDes();
            ref.setTime(referencia.getTime());
            cadastroNfEmitida.setReferencia(ref);

            // variaveis utilizadas para gerar a mensagem de referencia nao enviada
            DataEnvioDAO dataEnvioDAO = new DataEnvioDAO();
            // The send date is always looked up for the starting month, but it is used only in the
            // single-reference branch below.
            Date dataEnvio = dataEnvioDAO.VerificaDataEnvio(referencia.getTime(), declarante.getId());
            Date dataAltr = cadastroNfEmitida.getUltimaAlteracao();

            // Single reference: with no transmission record the message says none was found; if
            // the data changed after the send date it says so; otherwise it shows the send date.
            // Each text is prefixed with the test-environment warning when HOMOLOGA is "true". For
            // a range, a message is set only in the test environment, and otherwise the key is
            // absent.
            if (referenciaFim == null) {
                // parametros para o relatorio mostrar se a referencia foi ou nao enviada 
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
                        // The date is concatenated through Date.toString, so its format is not
                        // localized.
                        parametros.put("msgTransmissao", "Informações transmitidas em " + dataEnvio);
                    }
                }
            } else if (Sistema.HOMOLOGA.getValor().equals("true")) {
                parametros.put("msgTransmissao", "Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL.");
            }

            // A second controller is kept for the totals, and its reference is moved for each
            // month.
            ControleNfEmitida controleNfEmitida = new ControleNfEmitida();
            controleNfEmitida.setIdDeclarante(declarante.getId());

            // Worked example: referencia March 2022 (MONTH 2) and referenciaFim February 2023
            // (MONTH 1). For 2022, meses is 12 and mes runs 2 to 11 (March to December); for 2023,
            // meses is 2 and mes runs 0 to 1. That makes 12 months in total. In the same year with
            // the end month before the start month, the inner loop never runs and every total
            // stays 0.
            if (referenciaFim != null) {

                int anoInicial = referencia.get(Calendar.YEAR);
                int anoFinal = referenciaFim.get(Calendar.YEAR);
                int mesInicial = referencia.get(Calendar.MONTH);
                int mesFinal = referenciaFim.get(Calendar.MONTH);
                // Initial value only; each year recomputes it before the month loop.
                int meses = 12;

                // Running counts across all months, one per report line; each is paired with the
                // val_ total of the same suffix.
                long num_1 = 0;
                long num_1_1 = 0;
                long num_1_1_1 = 0;
                long num_1_1_1_1 = 0;
                long num_1_1_1_2 = 0;
                long num_1_1_2 = 0;
                long num_1_2 = 0;
                long num_1_3 = 0;
                long num_1_4 = 0;

                Double val_1 = 0.0;
                Double val_1_1 = 0.0;
                Double val_1_1_1 = 0.0;
                Double val_1_1_1_1 = 0.0;
                Double val_1_1_1_2 = 0.0;
                Double val_1_1_2 = 0.0;
                Double val_1_2 = 0.0;
                Double val_1_3 = 0.0;
                Double val_1_4 = 0.0;

                for (int anoI = anoInicial; anoI <= anoFinal; anoI++) {

                    // Only the last year is cut off after the end month; earlier years run to
                    // December (index 11).
                    if (anoI == anoFinal) {
                        meses = mesFinal + 1;
                    } else {
                        meses = 12;
                    }

                    for (int mes = mesInicial; mes < meses; mes++) {

                        // The day is fixed at 1, so each query points at the first day of that
                        // month in the year.
                        ref.set(anoI, mes, 1);
                        controleNfEmitida.setReferencia(ref);

                        // Realiza o somatorio de quantidade e valores para serem mostrados no relatorio.
                        num_1 += controleNfEmitida.getNfEmitidasPorTipo(39);
                        val_1 = val_1 + controleNfEmitida.getSomaValBruto(13);
                        num_1_1 += controleNfEmitida.getNfEmitidasPorTipo(12);
                        val_1_1 = val_1_1 + controleNfEmitida.getSomaValBruto(7);
                        num_1_1_1 += controleNfEmitida.getNfEmitidasPorTipo(12);
                        // Service value minus deductions, taken month by month and added up.
                        val_1_1_1 = val_1_1_1 + (controleNfEmitida.getSomaValServ(3) - controleNfEmitida.getSomaValDedu(3));
                        num_1_1_1_1 += controleNfEmitida.getNfEmitidasPorTipo(11);
                        val_1_1_1_1 = val_1_1_1_1 + controleNfEmitida.getSomaValISS(3);
                        num_1_1_1_2 += controleNfEmitida.getNfEmitidasPorTipo(19);
                        val_1_1_1_2 = val_1_1_1_2 + controleNfEmitida.getSomaValISS(13);
                        num_1_1_2 += controleNfEmitida.getNfEmitidasPorTipo(3);
                        val_1_1_2 = val_1_1_2 + controleNfEmitida.getSomaValDedu(3);
                        num_1_2 += controleNfEmitida.getNfEmitidasPorTipo(41);
                        val_1_2 = val_1_2 + controleNfEmitida.getSomaValBruto(14);
                        num_1_3 += controleNfEmitida.getNfEmitidasPorTipo(43);
                        val_1_3 = val_1_3 + controleNfEmitida.getSomaValBruto(17);
                        num_1_4 += controleNfEmitida.getNfEmitidasPorTipo(13);
                        val_1_4 = val_1_4 + controleNfEmitida.getSomaValBruto(8);

                    }
                    // Resets after the first year, so every later year starts at January.
                    mesInicial = 0;
                }

                // Sums are stored as Long and Double, and the template must expect these types.
                parametros.put("Num_1", num_1);
                parametros.put("Val_1", val_1);
                parametros.put("Num_1_1", num_1_1);
                parametros.put("Val_1_1", val_1_1);
                parametros.put("Num_1_1_1", num_1_1_1);
                parametros.put("Val_1_1_1", val_1_1_1);
                parametros.put("Num_1_1_1_1", num_1_1_1_1);
                parametros.put("Val_1_1_1_1", val_1_1_1_1);
                parametros.put("Num_1_1_1_2", num_1_1_1_2);
                parametros.put("Val_1_1_1_2", val_1_1_1_2);
                parametros.put("Num_1_1_2", num_1_1_2);
                parametros.put("Val_1_1_2", val_1_1_2);
                parametros.put("Num_1_2", num_1_2);
                parametros.put("Val_1_2", val_1_2);
                parametros.put("Num_1_3", num_1_3);
                parametros.put("Val_1_3", val_1_3);
                parametros.put("Num_1_4", num_1_4);
                parametros.put("Val_1_4", val_1_4);

            } else {

                //Retorna o numero de registros de cada tipo de documento com uma data especifica
                controleNfEmitida.setReferencia(ref);
                parametros.put("Num_1", controleNfEmitida.getNfEmitidasPorTipo(39));
                parametros.put("Val_1", controleNfEmitida.getSomaValBruto(13));
                parametros.put("Num_1_1", controleNfEmitida.getNfEmitidasPorTipo(12));
                parametros.put("Val_1_1", controleNfEmitida.getSomaValBruto(7));
                // Same count as Num_1_1, as in the range branch.
                parametros.put("Num_1_1_1", controleNfEmitida.getNfEmitidasPorTipo(12));
                parametros.put("Val_1_1_1", controleNfEmitida.getSomaValServ(3) - controleNfEmitida.getSomaValDedu(3));
                parametros.put("Num_1_1_1_1", controleNfEmitida.getNfEmitidasPorTipo(11));
                parametros.put("Val_1_1_1_1", controleNfEmitida.getSomaValISS(3));
                parametros.put("Num_1_1_1_2", controleNfEmitida.getNfEmitidasPorTipo(19));
                parametros.put("Val_1_1_1_2", controleNfEmitida.getSomaValISS(13));
                parametros.put("Num_1_1_2", controleNfEmitida.getNfEmitidasPorTipo(3));
                parametros.put("Val_1_1_2", controleNfEmitida.getSomaValDedu(3));
                parametros.put("Num_1_2", controleNfEmitida.getNfEmitidasPorTipo(41));
                parametros.put("Val_1_2", controleNfEmitida.getSomaValBruto(14));
                parametros.put("Num_1_3", controleNfEmitida.getNfEmitidasPorTipo(43));
                parametros.put("Val_1_3", controleNfEmitida.getSomaValBruto(17));
                parametros.put("Num_1_4", controleNfEmitida.getNfEmitidasPorTipo(13));
                parametros.put("Val_1_4", controleNfEmitida.getSomaValBruto(8));
            }

            // enviar a lista de notas fiscais para preencher o datasource
            parametros.put("notas", new JRBeanCollectionDataSource(lista));

            Relatorios relatorios = new Relatorios(parametros, arquivoJasper, lista);
            // The string is the title shown for the generated report.
            relatorios.gerarRelatorio("Relatório de Serviços Prestados");
        }
    }
}
