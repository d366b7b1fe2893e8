package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador utilizado para a geração dos relatorios de erros de importação
 */
public class CtrlRelatorioErro {

    private List erros;

    public CtrlRelatorioErro() {
    }

    /**
     * Gerencia a geração do relatorio de erros de Importação de documentos.
     */
    public void gerarRelatorio(List lista, String arquivo) {
        this.erros = lista;
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/RelatorioErrosImportacao.jasper";

        Map parametros = new HashMap();
        Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage(); //Pega a logo
        Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();

        parametros.put("logo", logo);
        parametros.put("brasao", brasao);
        parametros.put("arquivo", arquivo);

        Relatorios relatorios = new Relatorios(parametros, arquivoJasper, erros);
        relatorios.gerarRelatorio("Relatório de Erros de Importação");
}


}
