package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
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

public class CtrlRelatorioNFrecebida {

    List notas;

    DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();

    public void gerarRelatorio(List lista, Calendar referencia, Calendar referenciaFim, Boolean pesquisaRef) {

        // so gerar o relatório se houver notas listadas
        if (!lista.isEmpty()) {

            notas = lista;

            String arquivoJasper = "br/gov/obrerel/des/services/relatorios/relatorio_nfrecebida.jasper";
            Map parametros = new HashMap();
            //Carregar as imagens utilizadas no cabecalho
            Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
            Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();
            parametros.put("logo", logo);
            parametros.put("brasao", brasao);
            parametros.put("declarante", declarante.getNomeFantasia());
            parametros.put("referencia", referencia.getTime());

            if (referenciaFim != null) {
                parametros.put("referenciaFim", referenciaFim.getTime());
            }

            parametros.put("inscMuni", FormatUtils.formataInscricaoMunicipal(
                    FormatUtils.formataInscMuniAntiga(
                            declarante.getInscMunicipal())));

            if (declarante.getCnpj() != null) {
                //Utiliza a mascara de CNPJ:
                parametros.put("cnpj", FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            } else {
                //Utiliza a mascara de CPF:
                parametros.put("cnpj", FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            }

            parametros.put("situacaoEspecial", declarante.getSituacaoEspecial());
            // parametro de referencia para saber se foi pesquisado uma referencia unica ou intervalos de referencia
            parametros.put("pesquisaRef", pesquisaRef);

            ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
            cadastroNfRecebida.setIdDeclarante(declarante.getId());
            Calendar ref = CalendarioUtils.getCalendarDes();
            ref.setTime(referencia.getTime());
            cadastroNfRecebida.setReferencia(ref);

            // variaveis utilizadas para gerar a mensagem de referencia nao enviada
            DataEnvioDAO dataEnvioDAO = new DataEnvioDAO();
            Date dataEnvio = dataEnvioDAO.VerificaDataEnvio(referencia.getTime(), declarante.getId());
            Date dataAltr = cadastroNfRecebida.getUltimaAlteracao();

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
                        parametros.put("msgTransmissao", "Informações transmitidas em " + dataEnvio);
                    }
                }
            } else if (Sistema.HOMOLOGA.getValor().equals("true")) {
                parametros.put("msgTransmissao", "Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL.");
            }

            ControleNFRecebida controleNFRecebida = new ControleNFRecebida();
            controleNFRecebida.setIdDeclarante(declarante.getId());

            if (referenciaFim != null) {

                int anoInicial = referencia.get(Calendar.YEAR);
                int anoFinal = referenciaFim.get(Calendar.YEAR);
                int mesInicial = referencia.get(Calendar.MONTH);
                int mesFinal = referenciaFim.get(Calendar.MONTH);
                int meses = 12;

                long num_4 = 0;
                long num_4_1 = 0;
                long num_4_1_1 = 0;
                long num_4_1_1_1 = 0;
                long num_4_1_2 = 0;
                long num_4_1_3 = 0;
                long num_4_2 = 0;
                long num_4_3 = 0;

                Double val_4 = 0.0;
                Double val_4_1 = 0.0;
                Double val_4_1_1 = 0.0;
                Double val_4_1_1_1 = 0.0;
                Double val_retido = 0.0;
                Double val_4_1_2 = 0.0;
                Double val_4_1_3 = 0.0;
                Double val_4_2 = 0.0;
                Double val_4_3 = 0.0;

                for (int anoI = anoInicial; anoI <= anoFinal; anoI++) {

                    if (anoI == anoFinal) {
                        meses = mesFinal + 1;
                    } else {
                        meses = 12;
                    }

                    for (int mes = mesInicial; mes < meses; mes++) {

                        ref.set(anoI, mes, 1);
                        controleNFRecebida.setReferencia(ref);

                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4 += controleNFRecebida.getNumRegistros();
                        //Obtem o valor bruto das notas fiscais
                        val_4 = val_4 + controleNFRecebida.getSomaValorBruto(0);
                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4_1 += controleNFRecebida.getNumPaginasNF(28);
                        //Obtém o valor bruto das notas fiscais
                        val_4_1 = val_4_1 + controleNFRecebida.getSomaValorBruto(10);
                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4_1_1 += controleNFRecebida.getNumPaginasNF(29);
                        //Obtem o valor bruto das notas fiscais
                        val_4_1_1 = val_4_1_1 + controleNFRecebida.getSomaValorBruto(11);
                        //Retorna o numero de registros de cada tipo de documento com uma data especifica
                        num_4_1_1_1 += controleNFRecebida.getNumPaginasNF(29);
                        //Retorna o total da soma dos serviços das notas fiscais
                        val_4_1_1_1 = val_4_1_1_1 + controleNFRecebida.getSomaValorServ(1);

                        //Retorna o total da soma de ISS das notas fiscais
                        val_retido = val_retido + controleNFRecebida.getSomaValorIss(1);

                        num_4_1_2 += controleNFRecebida.getNumPaginasNF(33);
                        //Diferenca entre o valor bruto e o valor dos servicos das notas fiscais
                        val_4_1_2 = val_4_1_2 + (controleNFRecebida.getSomaValorBruto(11) - controleNFRecebida.getSomaValorServ(1));

                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4_1_3 += controleNFRecebida.getNumPaginasNF(30);
                        //Obtem o valor bruto das notas fiscais
                        val_4_1_3 = val_4_1_3 + controleNFRecebida.getSomaValorBruto(12);
                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4_2 += controleNFRecebida.getNumPaginasNF(31);
                        //Obtem o valor bruto das notas fiscais
                        val_4_2 = val_4_2 + controleNFRecebida.getSomaValorBruto(13);
                        //Obtem o número de registros das notas fiscais recebidas e armazena em uma variável.
                        num_4_3 += controleNFRecebida.getNumPaginasNF(32);
                        //Obtem o valor bruto das notas fiscais
                        val_4_3 = val_4_3 + controleNFRecebida.getSomaValorBruto(14);
                    }
                    mesInicial = 0;
                }
                parametros.put("Num_4", num_4);
                parametros.put("Val_4", val_4);
                parametros.put("Num_4_1", num_4_1);
                parametros.put("Val_4_1", val_4_1);
                parametros.put("Num_4_1_1", num_4_1_1);
                parametros.put("Val_4_1_1", val_4_1_1);
                parametros.put("Num_4_1_1_1", num_4_1_1_1);
                parametros.put("Val_4_1_1_1", val_4_1_1_1);
                parametros.put("Val_Retido", val_retido);
                parametros.put("Num_4_1_2", num_4_1_2);
                parametros.put("Val_4_1_2", val_4_1_2);
                parametros.put("Num_4_1_3", num_4_1_3);
                parametros.put("Val_4_1_3", val_4_1_3);
                parametros.put("Num_4_2", num_4_2);
                parametros.put("Val_4_2", val_4_2);
                parametros.put("Num_4_3", num_4_3);
                parametros.put("Val_4_3", val_4_3);
            } else {

                //Obtem o número de registros das notas fiscais recebidas
                controleNFRecebida.setReferencia(ref);
                parametros.put("Num_4", controleNFRecebida.getNumRegistros());

                //Obtem o valor bruto das notas fiscais
                parametros.put("Val_4", controleNFRecebida.getSomaValorBruto(0));

                //Obtem o número de registros das notas fiscais recebidas
                parametros.put("Num_4_1", controleNFRecebida.getNumPaginasNF(28));
                //Obtém o valor bruto das notas fiscais
                parametros.put("Val_4_1", controleNFRecebida.getSomaValorBruto(10));

                //Obtem o número de registros das notas fiscais recebidas
                parametros.put("Num_4_1_1", controleNFRecebida.getNumPaginasNF(29));
                //Obtem o valor bruto das notas fiscais
                parametros.put("Val_4_1_1", controleNFRecebida.getSomaValorBruto(11));

                //Retorna o numero de registros de cada tipo de documento com uma data especifica
                parametros.put("Num_4_1_1_1", controleNFRecebida.getNumPaginasNF(29));
                //Retorna o total da soma dos serviços das notas fiscais
                parametros.put("Val_4_1_1_1", controleNFRecebida.getSomaValorServ(1));

                //Retorna o total da soma de ISS das notas fiscais
                parametros.put("Val_Retido", controleNFRecebida.getSomaValorIss(1));

                parametros.put("Num_4_1_2", controleNFRecebida.getNumPaginasNF(33));
                //Diferenca entre o valor bruto e o valor dos servicos das notas fiscais
                parametros.put("Val_4_1_2", controleNFRecebida.getSomaValorBruto(11) - controleNFRecebida.getSomaValorServ(1));

                //Obtem o número de registros das notas fiscais recebidas
                parametros.put("Num_4_1_3", controleNFRecebida.getNumPaginasNF(30));
                //Obtem o valor bruto das notas fiscais
                parametros.put("Val_4_1_3", controleNFRecebida.getSomaValorBruto(12));
                //Obtem o número de registros das notas fiscais recebidas
                parametros.put("Num_4_2", controleNFRecebida.getNumPaginasNF(31));
                //Obtem o valor bruto das notas fiscais
                parametros.put("Val_4_2", controleNFRecebida.getSomaValorBruto(13));
                //Obtem o número de registros das notas fiscais recebidas
                parametros.put("Num_4_3", controleNFRecebida.getNumPaginasNF(32));
                //Obtem o valor bruto das notas fiscais
                parametros.put("Val_4_3", controleNFRecebida.getSomaValorBruto(14));
            }

            // enviar a lista de notas fiscais para preencher o datasource
            parametros.put("notas", new JRBeanCollectionDataSource(lista));

            Relatorios relatorios = new Relatorios(parametros, arquivoJasper, lista);
            relatorios.gerarRelatorio("Relatório de Serviços Tomados");

        }
    }
}
