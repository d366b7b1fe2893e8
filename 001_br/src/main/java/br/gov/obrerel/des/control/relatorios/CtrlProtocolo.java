/*
 * Collects delivery protocols and turns the first one into the parameter map for the
 * ProtocoloEntregaDES Jasper report, which Relatorios then shows on screen or writes as a PDF.
 * Callers add protocols with addProtocolo before calling either generate method. The whole list
 * becomes the report's data source, but only its first element supplies the header values.
 * getParametros converts the stored reference into a display label, loads the report images, puts
 * an asterisk against absent amounts and picks a special-situation label that replaces the ISS
 * amount when one applies.
 */
package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe que gera o relatorio : ProtocoloEntregaDES.jasper
 */
public class CtrlProtocolo {

    /**
     * Report data source; entries build up through addProtocolo and nothing here clears them, so a
     * later generation still includes protocols added earlier.
     */
    List protocolos = new ArrayList();

    /**
     * Dados a serem preenchidos no relatorio
     * @return lista de protocolos.
     */
    private List dadosProtocolo() {
        return protocolos;
    }

    public void addProtocolo(Protocolo protocolo){
        this.protocolos.add(protocolo);
    }

    public void gerarRelatorio(){
        List protocolo = dadosProtocolo();
        // Only the first protocol feeds the parameters; with an empty list get(0) throws
        // IndexOutOfBoundsException, so addProtocolo must be called first.
        Protocolo prtc = (Protocolo)protocolo.get(0);
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/ProtocoloEntregaDES.jasper";
        Relatorios relatorios = new Relatorios(getParametros(prtc), arquivoJasper, protocolo);
        relatorios.gerarRelatorio("Protocolo de Entrega DES");
}

public void gerarPdfRelatorio(String caminho, String nomeArquivo){
        List protocolo = dadosProtocolo();
        // Same setup as gerarRelatorio, but the output is a PDF named nomeArquivo under caminho
        // instead of the on-screen report.
        Protocolo prtc = (Protocolo)protocolo.get(0);
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/ProtocoloEntregaDES.jasper";
        Relatorios relatorios = new Relatorios(getParametros(prtc), arquivoJasper, protocolo);
        relatorios.gerarRelatorioPDF(caminho, nomeArquivo);
}

    public Map getParametros(Protocolo prtc){
    // Expects date and time separated by a space: index 0 becomes the "data" parameter and index 1
    // the "hora" parameter, and a value with no space throws ArrayIndexOutOfBoundsException at
    // index 1.
    String[] prtcDataHora = prtc.getDataHoraEntrega().split(" ");
    String[] prtcRef = prtc.getReferencia().split("\\/");
    String referenciaArquivo = "";
    // The reference arrives as month/year and is turned into year/month to match the "yyyy/MM"
    // pattern; parseInt drops leading zeros, so "03/Y" becomes "Y/3", and a non-numeric part
    // throws NumberFormatException, which the catch below does not handle.
    referenciaArquivo = "" +(Integer.parseInt(prtcRef[1]))+"/"+Integer.parseInt(prtcRef[0]);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMMMM/yyyy",new Locale("pt","BR"));
    String referenciaFormatada = "";

    try {
        Date refe = dateFormat.parse(referenciaArquivo);
        // For model 2 the label spans two years built from the reference year Y, giving "Anual
        // (Y-1)/Y"; every other model shows the full Portuguese month name and the year.
        if(prtc.getModeloDes().intValue() == 2){
            referenciaFormatada = "Anual "+(Integer.parseInt(prtcRef[1])-1)+"/"+Integer.parseInt(prtcRef[1]);
        }else{
            referenciaFormatada = dateFormat2.format(refe);
        }
    } catch (ParseException ex) {
        // On a parse failure the error is only logged, and "ref" is still put into the map as the
        // empty string.
        Logger.getLogger(CtrlProtocolo.class.getName()).log(Level.SEVERE, null, ex);
    }

    Map parametros = new HashMap();
    Image logoDes = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
    Image logoBhResolve = ImageFactoryDES.getInstance().getImageFullSize("bhresolve.png").getImage();
    Image logoBhiss = ImageFactoryDES.getInstance().getImageFullSize("logobhissdigital_664x222.JPG").getImage();
    Image barraTopo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-barra_topo.png").getImage();
    Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();
    Image cancelamento = ImageFactoryDES.getInstance().getImageFullSize("selo_cancelado_fundo_branco.png").getImage();
    Image aProcessar = ImageFactoryDES.getInstance().getImageFullSize("selo_a_processar_fundo_branco.png").getImage();

    parametros.put("logodes", logoDes);
    parametros.put("logobhresolve", logoBhResolve);
    parametros.put("logobhiss", logoBhiss);
    parametros.put("barratopo", barraTopo);
    parametros.put("data", prtcDataHora[0]);
    parametros.put("hora", prtcDataHora[1]);
    parametros.put("ref", referenciaFormatada);
    parametros.put("brasao", brasao);
    // When the homologation setting is "true", the cancellation seal is always used. Otherwise an
    // observation containing the fixed phrase selects the pending seal and sets "cancelado" to
    // true, and any other observation gets the cancellation seal with no "cancelado" key.
    if(Sistema.HOMOLOGA.getValor().equals("true")){
        parametros.put("imagemCancelamento", cancelamento);
    }else{
        if(prtc.getObservacao().contains("Para que a mesma seja admitida e validada")){
            parametros.put("imagemCancelamento", aProcessar);
            parametros.put("cancelado", true);
        }else{ parametros.put("imagemCancelamento", cancelamento); }
    }

    //Campos que indicam quais os campos que deverão receber o *
    if(prtc.getValorDeServicoEmitidos()==null){parametros.put("missValorDeServPrest", "*");}else{parametros.put("missValorDeServPrest", "");};
        // Each amount check here works the same way: a null amount puts "*" in its miss* parameter
        // so the report can mark it, and a present amount puts an empty string.
        if(prtc.getValorDeducaoLei9799()==null){parametros.put("missDeduGuia", "*");}else{parametros.put("missDeduGuia", "");};
        if(prtc.getValorDeducao()==null){parametros.put("missDedu", "*");}else{parametros.put("missDedu", "");};
    if(prtc.getValorBaseCalcServPrestado()==null){parametros.put("missBaseCalcPrest", "*");}else{parametros.put("missBaseCalcPrest", "");};
    if(prtc.getValorDeServicoTomados()==null){parametros.put("missValorDeServToma", "*");}else{parametros.put("missValorDeServToma", "");};
    if(prtc.getValorBaseCalcTomadoSemRetencao()==null){parametros.put("missBaseCalcTomaNaoRet", "*");}else{parametros.put("missBaseCalcTomaNaoRet", "");};
    if(prtc.getValorBaseCalcTomadoComRetencao()==null){parametros.put("missBaseCalcTomaRet", "*");}else{parametros.put("missBaseCalcTomaRet", "");};

        // The first matching rule wins. No movement together with emissor code 2 gives "Sem
        // Movimento". Then situation code _1_SPL or _5_ESC_CONTABIL gives "SPL", _8_MEI gives
        // "MEI", Simples flag 1 gives "SN" and emissor code 1 gives "Emissor de NFS-e". Only when
        // none match does the label show the ISS due as "R$ " plus the formatted decimal.
        String situEspecial;
        if(prtc.getSemMovPres().intValue()==1 && prtc.getEmissorNfse().intValue() == 2){
            situEspecial = "Sem Movimento";
        }else{
            if (prtc.getCodSituacaoEspecial().intValue() == DeclaranteVO._1_SPL || prtc.getCodSituacaoEspecial().intValue() == DeclaranteVO._5_ESC_CONTABIL) {
                situEspecial = "SPL";
            } else if (prtc.getCodSituacaoEspecial().intValue()== DeclaranteVO._8_MEI) {
                situEspecial = "MEI";
            }else if (prtc.getSimplesNacional().intValue() == 1) {
                situEspecial = "SN";
            }else if(prtc.getEmissorNfse().intValue() == 1){
                situEspecial = "Emissor de NFS-e";
            }else{
                situEspecial = "R$ " + FormatUtils.formatarNumeroDecimal(prtc.getValorIssDevido().doubleValue());
            }
        }
     parametros.put("situEspecial", situEspecial);
     return parametros;
    }



}
