package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador utilizado para gerenciar os relatorios dos clientes/fornecedores
 */
public class CtrlRelatorioCliente {

    private List clientes;
    /**
     * Pega a lista de clientes no BD.
     * @see br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor#getLista getLista
     * @return lista de clientes/fornecedores.
     */
    private List getClientes(){
        ControleClienteFornecedor cadClienteFornecedor = new ControleClienteFornecedor();
        List list;
        list = cadClienteFornecedor.getLista(0L);
        return list;
    }
    /**
     * Gerencia a geração do relatorio de clientes/fornecedores
     */
    public void gerarRelatorio(List lista){
        this.clientes = lista;
        String arquivoJasper = "br/gov/obrerel/des/services/relatorios/RelatorioClientes.jasper";

        Map parametros = new HashMap();
        Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage(); //Pega a logo
        Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();
    
        parametros.put("logo", logo);
        parametros.put("brasao", brasao);

        Relatorios relatorios = new Relatorios(parametros, arquivoJasper, clientes);
        relatorios.gerarRelatorio("Relatório de clientes/fornecedores");
}

}
