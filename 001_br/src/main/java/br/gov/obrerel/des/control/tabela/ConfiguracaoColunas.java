/*
 * Sets up the column configuration for the tables in this package. A single ControleConfigColuna
 * is created, and twenty-four of its configurar methods are called one after another. Each call
 * passes a dotted key made of this package's name plus a table-specific final segment.
 */
package br.gov.obrerel.des.control.tabela;

public class ConfiguracaoColunas {

    /**
     * The class keeps no state. Each call builds a fresh ControleConfigColuna, so calling this
     * again repeats every configurar call on a new instance.
     */
    public void iniciarConfiguracaoColunas() {
       ControleConfigColuna configColuna = new ControleConfigColuna();

       // Every key below starts with br.gov.obrerel.des.control.tabela and differs only in its
       // last segment. A new entry would follow the same pattern.
       configColuna.configurarAddAtividade("br.gov.obrerel.des.control.tabela.addatividade");
       configColuna.configurarAidf("br.gov.obrerel.des.control.tabela.aidf");
       configColuna.configurarAtividade("br.gov.obrerel.des.control.tabela.atividade");
       configColuna.configurarCliente("br.gov.obrerel.des.control.tabela.cliente");
       configColuna.configurarCompensar("br.gov.obrerel.des.control.tabela.compensar");
       configColuna.configurarCredito("br.gov.obrerel.des.control.tabela.credito");
       configColuna.configurarDeclarante("br.gov.obrerel.des.control.tabela.declarante");
       configColuna.configurarDeducao("br.gov.obrerel.des.control.tabela.deducao");
       configColuna.configurarDeduzir("br.gov.obrerel.des.control.tabela.deduzir");
       configColuna.configurarDiversaoProprio("br.gov.obrerel.des.control.tabela.diversaoproprio");
       configColuna.configurarDiversaoRetido("br.gov.obrerel.des.control.tabela.diversaoretido");
       configColuna.configurarDocumentosCancelados("br.gov.obrerel.des.control.tabela.doccancelados");
       configColuna.configurarHistorico("br.gov.obrerel.des.control.tabela.historico");
       configColuna.configurarIncentivo("br.gov.obrerel.des.control.tabela.incentivo");
       configColuna.configurarIssProprio("br.gov.obrerel.des.control.tabela.issproprio");
       configColuna.configurarIssRetido("br.gov.obrerel.des.control.tabela.issretido");
       configColuna.configurarPagamento("br.gov.obrerel.des.control.tabela.pagamento");
       configColuna.configurarProfissionalLiberal("br.gov.obrerel.des.control.tabela.profissionais");
       configColuna.configurarGuiaProfissionalLiberal("br.gov.obrerel.des.control.tabela.guiaprofissionais");
       configColuna.configurarResumo("br.gov.obrerel.des.control.tabela.resumo");
       configColuna.configurarSelecionarDeclarante("br.gov.obrerel.des.control.tabela.seldeclarante");
       configColuna.configurarServicoPrestado("br.gov.obrerel.des.control.tabela.servicoprestado");
       configColuna.configurarServicoTomado("br.gov.obrerel.des.control.tabela.servicotomado");
       // This is the only suffix that uses mixed case (transImoveis). The key is passed with
       // exactly that casing.
       configColuna.configurarTransImoveis("br.gov.obrerel.des.control.tabela.transImoveis");

    }
}
