/*
 * Writes a default column layout for each table screen the first time it is needed. Each
 * configurar method points the inherited bundle at the resource name it receives, which also
 * reloads the target file name into arquivo, then asks ControleColunas whether that file is
 * already configured. Only when it is not, the method builds one ColunaJTable per key through
 * instanciarColuna and passes the whole array, in index order, to gravarConfiguracoes. The methods
 * differ only in which keys they list and in what order, so titles, widths and the edit and
 * display flags all come from the resource named by the caller.
 */
package br.gov.obrerel.des.control.tabela;

import br.gov.obrerel.des.componentes.table.ColunaJTable;

/**
 * Declares no fields of its own; it relies on bundle, ctrlColunas and arquivo from
 * ControleInicial, so setResource has to run before verificarConfiguracao or instanciarColuna, as
 * every configurar method below does.
 */
public class ControleConfigColuna extends ControleInicial {

    /**
     * Builds three columns: codigo, atividade and servico. configurarAtividade lists the same keys
     * in the same order, so the two results can differ only through the resource bundle each
     * caller passes and the arquivo that bundle names.
     */
    public void configurarAddAtividade(String resourceBundle) {
        // Must come first: it switches the bundle the column keys are read from and reloads
        // arquivo from that bundle. Without it, the check and the write below would use the file
        // chosen by the previous call, or a null arquivo on a fresh instance.
        setResource(resourceBundle);
        // A layout already recorded for arquivo is kept as it is, so editing the column list here
        // changes nothing for a file that ControleColunas already reports as configured.
        if (!verificarConfiguracao()) {
            // The array length must equal the number of keys assigned below. A larger size would
            // hand trailing null entries to gravarConfiguracoes, and a smaller one throws
            // ArrayIndexOutOfBoundsException.
            ColunaJTable[] colunas = new ColunaJTable[3];
            colunas[0] = instanciarColuna("codigo");
            colunas[1] = instanciarColuna("atividade");
            colunas[2] = instanciarColuna("servico");
            // Reached only after every instanciarColuna call has returned. If one throws, for
            // example a NumberFormatException from a non-numeric largura entry, nothing is written
            // for this file.
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }

    }

    /**
     * Seven columns. The array index is the column's position in the saved layout, so numero is
     * written first and final last.
     */
    public void configurarAidf(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[7];
            colunas[0] = instanciarColuna("numero");
            colunas[1] = instanciarColuna("validade");
            colunas[2] = instanciarColuna("modelo");
            colunas[3] = instanciarColuna("serie");
            colunas[4] = instanciarColuna("subserie");
            colunas[5] = instanciarColuna("inicial");
            colunas[6] = instanciarColuna("final");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Same three keys in the same order as configurarAddAtividade. Only the resource name passed
     * in decides which titles, widths and file apply.
     */
    public void configurarAtividade(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[3];
            colunas[0] = instanciarColuna("codigo");
            colunas[1] = instanciarColuna("atividade");
            colunas[2] = instanciarColuna("servico");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Fourteen columns, indexes 0 to 13, from inscricao through simples. Each key needs titulo,
     * largura, editar and exibir entries in the bundle, because instanciarColuna reads all four.
     */
    public void configurarCliente(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[14];
            colunas[0] = instanciarColuna("inscricao");
            colunas[1] = instanciarColuna("cnpj");
            colunas[2] = instanciarColuna("cpf");
            colunas[3] = instanciarColuna("nome");
            colunas[4] = instanciarColuna("cep");
            colunas[5] = instanciarColuna("logradouro");
            colunas[6] = instanciarColuna("numero");
            colunas[7] = instanciarColuna("complemento");
            colunas[8] = instanciarColuna("bairro");
            colunas[9] = instanciarColuna("uf");
            colunas[10] = instanciarColuna("cidade");
            colunas[11] = instanciarColuna("email");
            colunas[12] = instanciarColuna("telefone");
            colunas[13] = instanciarColuna("simples");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Three columns: competencia, valor and valorutilizado. configurarCredito begins with the same
     * three keys in the same order.
     */
    public void configurarCompensar(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[3];
            colunas[0] = instanciarColuna("competencia");
            colunas[1] = instanciarColuna("valor");
            colunas[2] = instanciarColuna("valorutilizado");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Extends the configurarCompensar list with valordisponivel, motivo and outro at indexes 3 to
     * 5, giving six columns.
     */
    public void configurarCredito(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[6];
            colunas[0] = instanciarColuna("competencia");
            colunas[1] = instanciarColuna("valor");
            colunas[2] = instanciarColuna("valorutilizado");
            colunas[3] = instanciarColuna("valordisponivel");
            colunas[4] = instanciarColuna("motivo");
            colunas[5] = instanciarColuna("outro");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Eleven columns starting with atualizacao. configurarSelecionarDeclarante uses a subset of
     * these keys.
     */
    public void configurarDeclarante(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[11];
            colunas[0] = instanciarColuna("atualizacao");
            colunas[1] = instanciarColuna("inscricao");
            colunas[2] = instanciarColuna("cnpj");
            colunas[3] = instanciarColuna("cpf");
            colunas[4] = instanciarColuna("fantasia");
            colunas[5] = instanciarColuna("nome");
            colunas[6] = instanciarColuna("email");
            colunas[7] = instanciarColuna("telefone");
            colunas[8] = instanciarColuna("regime");
            colunas[9] = instanciarColuna("simples");
            colunas[10] = instanciarColuna("emissor");
            // getArquivo() reads the bundle's arquivo key, the same value setResource stored in
            // the arquivo field just above. This write therefore targets the same file that
            // verificarConfiguracao checked.
            ctrlColunas.gravarConfiguracoes(getArquivo(), colunas);
        }
    }

    /**
     * Eight columns, with valor, valorutilizado and valordisponivel at indexes 2 to 4.
     * configurarDeduzir instead puts fornecedor before valor and adds valordeduzir.
     */
    public void configurarDeducao(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[8];
            colunas[0] = instanciarColuna("numero");
            colunas[1] = instanciarColuna("tipo");
            colunas[2] = instanciarColuna("valor");
            colunas[3] = instanciarColuna("valorutilizado");
            colunas[4] = instanciarColuna("valordisponivel");
            colunas[5] = instanciarColuna("data");
            colunas[6] = instanciarColuna("fornecedor");
            colunas[7] = instanciarColuna("aliquota");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    public void configurarDeduzir(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[5];
            colunas[0] = instanciarColuna("numero");
            colunas[1] = instanciarColuna("tipo");
            colunas[2] = instanciarColuna("fornecedor");
            colunas[3] = instanciarColuna("valor");
            colunas[4] = instanciarColuna("valordeduzir");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Twenty-three columns, tied with configurarServicoPrestado for the longest list here. It
     * matches configurarIssProprio with evento inserted at index 2 and atividade appended at index
     * 22.
     */
    public void configurarDiversaoProprio(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[23];
            colunas[0] = instanciarColuna("check");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("evento");
            colunas[3] = instanciarColuna("inicial");
            colunas[4] = instanciarColuna("final");
            colunas[5] = instanciarColuna("modelo");
            colunas[6] = instanciarColuna("serie");
            colunas[7] = instanciarColuna("subserie");
            colunas[8] = instanciarColuna("natureza");
            colunas[9] = instanciarColuna("bruto");
            colunas[10] = instanciarColuna("servico");
            colunas[11] = instanciarColuna("deducao");
            colunas[12] = instanciarColuna("base");
            colunas[13] = instanciarColuna("recolher");
            colunas[14] = instanciarColuna("emissao");
            colunas[15] = instanciarColuna("tiponegocio");
            colunas[16] = instanciarColuna("regime");
            colunas[17] = instanciarColuna("aliquota");
            colunas[18] = instanciarColuna("inscricao");
            colunas[19] = instanciarColuna("cnpj");
            colunas[20] = instanciarColuna("cpf");
            colunas[21] = instanciarColuna("cliente");
            colunas[22] = instanciarColuna("atividade");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Seventeen columns: the configurarIssRetido list with evento inserted at index 2, which
     * shifts every later key one place to the right.
     */
    public void configurarDiversaoRetido(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[17];
            colunas[0] = instanciarColuna("check");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("evento");
            colunas[3] = instanciarColuna("inicial");
            colunas[4] = instanciarColuna("modelo");
            colunas[5] = instanciarColuna("serie");
            colunas[6] = instanciarColuna("subserie");
            colunas[7] = instanciarColuna("bruto");
            colunas[8] = instanciarColuna("base");
            colunas[9] = instanciarColuna("recolher");
            colunas[10] = instanciarColuna("emissao");
            colunas[11] = instanciarColuna("naoretencao");
            colunas[12] = instanciarColuna("aliquota");
            colunas[13] = instanciarColuna("inscricao");
            colunas[14] = instanciarColuna("cnpj");
            colunas[15] = instanciarColuna("cpf");
            colunas[16] = instanciarColuna("cliente");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Ten columns, with situacao at index 0 and substituidor at index 9.
     */
    public void configurarDocumentosCancelados(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[10];
            colunas[0] = instanciarColuna("situacao");
            colunas[1] = instanciarColuna("inicial");
            colunas[2] = instanciarColuna("final");
            colunas[3] = instanciarColuna("modelo");
            colunas[4] = instanciarColuna("serie");
            colunas[5] = instanciarColuna("subserie");
            colunas[6] = instanciarColuna("emissao");
            colunas[7] = instanciarColuna("motivo");
            colunas[8] = instanciarColuna("descricao");
            colunas[9] = instanciarColuna("substituidor");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Four columns. Each key is read with suffixes, so valorguia reads valorguia.titulo,
     * valorguia.largura, valorguia.editar and valorguia.exibir from the current bundle.
     */
    public void configurarHistorico(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[4];
            colunas[0] = instanciarColuna("competencia");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("valorguia");
            colunas[3] = instanciarColuna("valor");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Uses the keys comp, valoruti and valordisp rather than competencia, valorutilizado and
     * valordisponivel, so the bundle passed here must define entries under these shorter prefixes.
     */
    public void configurarIncentivo(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[6];
            colunas[0] = instanciarColuna("comp");
            colunas[1] = instanciarColuna("valor");
            colunas[2] = instanciarColuna("descricao");
            colunas[3] = instanciarColuna("valoruti");
            colunas[4] = instanciarColuna("valordisp");
            colunas[5] = instanciarColuna("processo");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Twenty-one columns beginning with check. configurarServicoPrestado reuses the keys from guia
     * to cliente in the same order and then adds atividade, evento and intermed.
     */
    public void configurarIssProprio(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[21];
            colunas[0] = instanciarColuna("check");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("inicial");
            colunas[3] = instanciarColuna("final");
            colunas[4] = instanciarColuna("modelo");
            colunas[5] = instanciarColuna("serie");
            colunas[6] = instanciarColuna("subserie");
            colunas[7] = instanciarColuna("natureza");
            colunas[8] = instanciarColuna("bruto");
            colunas[9] = instanciarColuna("servico");
            colunas[10] = instanciarColuna("deducao");
            colunas[11] = instanciarColuna("base");
            colunas[12] = instanciarColuna("recolher");
            colunas[13] = instanciarColuna("emissao");
            colunas[14] = instanciarColuna("tiponegocio");
            colunas[15] = instanciarColuna("regime");
            colunas[16] = instanciarColuna("aliquota");
            colunas[17] = instanciarColuna("inscricao");
            colunas[18] = instanciarColuna("cnpj");
            colunas[19] = instanciarColuna("cpf");
            colunas[20] = instanciarColuna("cliente");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Sixteen columns. Compared with configurarIssProprio, it drops final, natureza, servico,
     * deducao, tiponegocio and regime, and adds naoretencao right after emissao.
     */
    public void configurarIssRetido(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[16];
            colunas[0] = instanciarColuna("check");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("inicial");
            colunas[3] = instanciarColuna("modelo");
            colunas[4] = instanciarColuna("serie");
            colunas[5] = instanciarColuna("subserie");
            colunas[6] = instanciarColuna("bruto");
            colunas[7] = instanciarColuna("base");
            colunas[8] = instanciarColuna("recolher");
            colunas[9] = instanciarColuna("emissao");
            colunas[10] = instanciarColuna("naoretencao");
            colunas[11] = instanciarColuna("aliquota");
            colunas[12] = instanciarColuna("inscricao");
            colunas[13] = instanciarColuna("cnpj");
            colunas[14] = instanciarColuna("cpf");
            colunas[15] = instanciarColuna("cliente");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Six columns with check first, followed by guia, valor, vencimento, tipo and situacao.
     */
    public void configurarPagamento(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[6];
            colunas[0] = instanciarColuna("check");
            colunas[1] = instanciarColuna("guia");
            colunas[2] = instanciarColuna("valor");
            colunas[3] = instanciarColuna("vencimento");
            colunas[4] = instanciarColuna("tipo");
            colunas[5] = instanciarColuna("situacao");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Seven columns from cpf to registro. configurarGuiaProfissionalLiberal builds the identical
     * list, so the two differ only by the resource passed in.
     */
    public void configurarProfissionalLiberal(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[7];
            colunas[0] = instanciarColuna("cpf");
            colunas[1] = instanciarColuna("nome");
            colunas[2] = instanciarColuna("inclusao");
            colunas[3] = instanciarColuna("exclusao");
            colunas[4] = instanciarColuna("habilitacao");
            colunas[5] = instanciarColuna("outra");
            colunas[6] = instanciarColuna("registro");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Identical keys and order to configurarProfissionalLiberal. The resource name alone selects
     * the bundle entries and the arquivo written.
     */
    public void configurarGuiaProfissionalLiberal(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[7];
            colunas[0] = instanciarColuna("cpf");
            colunas[1] = instanciarColuna("nome");
            colunas[2] = instanciarColuna("inclusao");
            colunas[3] = instanciarColuna("exclusao");
            colunas[4] = instanciarColuna("habilitacao");
            colunas[5] = instanciarColuna("outra");
            colunas[6] = instanciarColuna("registro");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Three columns: descricao, quantidade and valor.
     */
    public void configurarResumo(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[3];
            colunas[0] = instanciarColuna("descricao");
            colunas[1] = instanciarColuna("quantidade");
            colunas[2] = instanciarColuna("valor");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Four keys taken from configurarDeclarante (atualizacao, inscricao, cnpj and nome), kept in
     * the same relative order.
     */
    public void configurarSelecionarDeclarante(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[4];
            colunas[0] = instanciarColuna("atualizacao");
            colunas[1] = instanciarColuna("inscricao");
            colunas[2] = instanciarColuna("cnpj");
            colunas[3] = instanciarColuna("nome");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Unlike the iss and diversao lists, it has no check column, so guia sits at index 0 and every
     * later key is one place earlier.
     */
    public void configurarServicoPrestado(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[23];
            colunas[0] = instanciarColuna("guia");
            colunas[1] = instanciarColuna("inicial");
            colunas[2] = instanciarColuna("final");
            colunas[3] = instanciarColuna("modelo");
            colunas[4] = instanciarColuna("serie");
            colunas[5] = instanciarColuna("subserie");
            colunas[6] = instanciarColuna("natureza");
            colunas[7] = instanciarColuna("bruto");
            colunas[8] = instanciarColuna("servico");
            colunas[9] = instanciarColuna("deducao");
            colunas[10] = instanciarColuna("base");
            colunas[11] = instanciarColuna("recolher");
            colunas[12] = instanciarColuna("emissao");
            colunas[13] = instanciarColuna("tiponegocio");
            colunas[14] = instanciarColuna("regime");
            colunas[15] = instanciarColuna("aliquota");
            colunas[16] = instanciarColuna("inscricao");
            colunas[17] = instanciarColuna("cnpj");
            colunas[18] = instanciarColuna("cpf");
            colunas[19] = instanciarColuna("cliente");
            colunas[20] = instanciarColuna("atividade");
            colunas[21] = instanciarColuna("evento");
            colunas[22] = instanciarColuna("intermed");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Nineteen columns. pagamento sits between recolher and emissao, and responsabilidade, evento
     * and intermed follow cliente.
     */
    public void configurarServicoTomado(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[19];
            colunas[0] = instanciarColuna("guia");
            colunas[1] = instanciarColuna("inicial");
            colunas[2] = instanciarColuna("modelo");
            colunas[3] = instanciarColuna("serie");
            colunas[4] = instanciarColuna("subserie");
            colunas[5] = instanciarColuna("bruto");
            colunas[6] = instanciarColuna("base");
            colunas[7] = instanciarColuna("recolher");
            colunas[8] = instanciarColuna("pagamento");
            colunas[9] = instanciarColuna("emissao");
            colunas[10] = instanciarColuna("naoretencao");
            colunas[11] = instanciarColuna("aliquota");
            colunas[12] = instanciarColuna("inscricao");
            colunas[13] = instanciarColuna("cnpj");
            colunas[14] = instanciarColuna("cpf");
            colunas[15] = instanciarColuna("cliente");
            colunas[16] = instanciarColuna("responsabilidade");
            colunas[17] = instanciarColuna("evento");
            colunas[18] = instanciarColuna("intermed");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    /**
     * Fourteen columns. The address keys cep through bairro at indexes 9 to 13 are the same keys
     * configurarCliente uses at indexes 4 to 8, resolved in whichever bundle is passed here.
     */
    public void configurarTransImoveis(String resourceBundle) {
        setResource(resourceBundle);
        if (!verificarConfiguracao()) {
            ColunaJTable[] colunas = new ColunaJTable[14];
            colunas[0] = instanciarColuna("indicecadastral");
            colunas[1] = instanciarColuna("ano");
            colunas[2] = instanciarColuna("transacao");
            colunas[3] = instanciarColuna("matricula");
            colunas[4] = instanciarColuna("dataregistro");
            colunas[5] = instanciarColuna("valorbase");
            colunas[6] = instanciarColuna("natureza");
            colunas[7] = instanciarColuna("lancamento");
            colunas[8] = instanciarColuna("nometrans");
            colunas[9] = instanciarColuna("cep");
            colunas[10] = instanciarColuna("logradouro");
            colunas[11] = instanciarColuna("numero");
            colunas[12] = instanciarColuna("complemento");
            colunas[13] = instanciarColuna("bairro");
            ctrlColunas.gravarConfiguracoes(arquivo, colunas);
        }
    }

    @Override
    public void configurar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Answers for the file held in the arquivo field, so the result depends on the last
     * setResource call. Each configurar method uses it to decide whether to write.
     */
    @Override
    public boolean verificarConfiguracao() {
        return ctrlColunas.configurado(arquivo);
    }

}
