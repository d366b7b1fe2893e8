/*
 * Controller for the client/supplier register, translating between the screen's
 * ClienteFornecedorVO and the Hibernate ClienteFornecedor and Endereco entities. salvarDados
 * builds or loads the entities from a VO and persists both through the DAOs. getDados goes the
 * other way, and the list and search methods run DAO queries and map each result through it.
 * getDadosTabela turns VOs into rows whose column order matches getOrdemTabela. The record with id
 * 0, named DIVERSOS in its messages, is refused on delete, and verificaExistencia flags it with
 * -1, for which getMensagemExistencia gives a cannot-be-edited message. Errors for the screen go
 * into the inherited listaErros.
 */
package br.gov.obrerel.des.control.cadastros.clienteFornecedor;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.relatorios.CtrlRelatorioCliente;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Cidade;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.Endereco;
import br.gov.obrerel.des.database.hibernate.dao.EnderecoDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControleClienteFornecedor extends CadastroBase {

    /**
     * Used by most methods; getLista and getListaByDocumento build their own DAO instead.
     */
    private ClienteFornecedorDAO clienteFornecedorDAO = new ClienteFornecedorDAO();

    /**
     * Loads and persists the address that is stored alongside each client.
     */
    private EnderecoDAO enderecoDAO = new EnderecoDAO();

    /**
     * Salva o cliente/fornecedor e o endereco
     *
     * @param dados
     *            clienteFornecedorVO
     * @param operacao
     *            (0-inclusao, 1-edicao, 3-edicao na sessao, 4-inclusao na sessao)
     * @return id do cliente
     */
    public Object salvarDados(Object dados, int operacao) {
        // Fills entity fields from the VO, then writes the address before the client that
        // references it, using the DAO call chosen by operacao. Every save stamps dataIncl with
        // the current time, edits included. The Simples Nacional indicator is written only when
        // the VO holds one, so a null keeps whatever the loaded entity had.
        ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) dados;

        ClienteFornecedor clienteFornecedor;
        Endereco endereco;
        /*
         * Cria um novo cliente/fornecedor ou carrega o existente
         */
        if (clienteFornecedorVO.getId() == null) {
            clienteFornecedor = new ClienteFornecedor();
            endereco = new Endereco();
        } else {
            // An existing record's address is reloaded by the id held in its current address, so
            // the stored client needs an address; that address is edited in place, not replaced.
            clienteFornecedor = clienteFornecedorDAO.findById(clienteFornecedorVO.getId());
            endereco = enderecoDAO.findById(clienteFornecedor.getEndereco().getIdnEnder());
        }

        /*
         * Retira a mascara dos campos
         */
        String inscricaoMunicipal = "";
        if (clienteFornecedorVO.getInscMunicipal() != null) {
            // Masks are stripped and blanks trimmed here; further down an empty result is stored
            // as null, so a null VO field and one that strips to nothing both end as null in the
            // entity.
            inscricaoMunicipal = FormatUtils.retirarMascaraInscricaoMunicipal(clienteFornecedorVO.getInscMunicipal())
                    .trim();
        }
        String cnpj = "";
        if (clienteFornecedorVO.getCnpj() != null) {
            cnpj = FormatUtils.retirarMascaraCnpj(clienteFornecedorVO.getCnpj()).trim();
        }
        String cpf = "";
        if (clienteFornecedorVO.getCpf() != null) {
            cpf = FormatUtils.retirarMascaraCpf(clienteFornecedorVO.getCpf()).trim();
        }
        String tel = "";
        if (clienteFornecedorVO.getTelefone() != null) {
            tel = FormatUtils.retirarMascaraTel(clienteFornecedorVO.getTelefone()).trim();
        }

        // Foreign addresses, or any without a CEP, keep only country, street and number, and
        // neighbourhood, CEP, city and complement are cleared. Otherwise all fields are copied and
        // the CEP loses its hyphens, e.g. 12345-678 becomes 12345678.
        if (clienteFornecedorVO.isExterior() || clienteFornecedorVO.getCep() == null) {
            // bairro
            endereco.setBairro(null);
            // cep
            endereco.setCep(null);
            // cidade
            endereco.setCidade(null);
            // pais
            endereco.setCodPais(clienteFornecedorVO.getCodPais());
            // complemento
            endereco.setComplemento(null);
            // Data de inclusao
            endereco.setDataIncl(new Date());
            // logradouro
            endereco.setLograd(clienteFornecedorVO.getLogradouro());
            // num
            if (clienteFornecedorVO.getNum() != null) {
                endereco.setNumero(clienteFornecedorVO.getNum());
            } else {
                endereco.setNumero(null);
            }
        } else {
            // bairro
            endereco.setBairro(clienteFornecedorVO.getBairro());
            // cep
            endereco.setCep(clienteFornecedorVO.getCep().replace("-", ""));
            // cidade
            if (clienteFornecedorVO.getIdCidade() != null) {
                // The city is looked up by id; without one the address has no city, which getDados
                // later reads back as a foreign address.
                Cidade cidade = new CidadeDAO().findById(clienteFornecedorVO.getIdCidade());
                endereco.setCidade(cidade);
            } else {
                endereco.setCidade(null);
            }
            // complemento
            endereco.setComplemento(clienteFornecedorVO.getComplemento());
            // pais
            endereco.setCodPais(clienteFornecedorVO.getCodPais());
            // Data de inclusao
            endereco.setDataIncl(new Date());
            // logradouro
            endereco.setLograd(clienteFornecedorVO.getLogradouro());
            // num
            if (clienteFornecedorVO.getNum() != null) {
                endereco.setNumero(clienteFornecedorVO.getNum());
            } else {
                endereco.setNumero(null);
            }
        }

        // Seta os dados no objeto
        clienteFornecedor.setIdnCliente(clienteFornecedorVO.getId());

        // Inscricao Municipal
        if (!inscricaoMunicipal.isEmpty())
            clienteFornecedor.setInscMuni(inscricaoMunicipal);
        else
            clienteFornecedor.setInscMuni(null);

        // CNPJ
        if (!cnpj.isEmpty())
            clienteFornecedor.setCnpj(cnpj);
        else
            clienteFornecedor.setCnpj(null);

        // CPF
        if (!cpf.isEmpty())
            clienteFornecedor.setCpf(cpf);
        else
            clienteFornecedor.setCpf(null);

        // Telefone
        if (!tel.isEmpty())
            clienteFornecedor.setTelefone(tel);
        else
            clienteFornecedor.setTelefone(null);

        // Seta o objeto de endereco
        clienteFornecedor.setEndereco(endereco);

        // Data de inclusao do cadastro
        clienteFornecedor.setDataIncl(new Date());
        // Nome/Razao social
        clienteFornecedor.setNomeCliente(clienteFornecedorVO.getNomeRazaoSocial());
        // email
        clienteFornecedor.setEmail(clienteFornecedorVO.getEMail());

        clienteFornecedor.setIdnCliente(clienteFornecedorVO.getId());
        
        // Simples nacional
        if (clienteFornecedorVO.getSimplesNacional() != null)
            clienteFornecedor.setIndSimpNaci(clienteFornecedorVO.getSimplesNacional().shortValue());
        
        // id empresa
        if (clienteFornecedorVO.getIdEmpresa() != null) {
            // A given company id is resolved to its entity; otherwise the link is removed.
            clienteFornecedor.setEmpresa(new EmpresaDAO().findById(clienteFornecedorVO.getIdEmpresa()));
        } else {
            clienteFornecedor.setEmpresa(null);
        }

        /*
         * Salva ou altera, dependendo da operacao
         */
        if (operacao == 0) {
            // Codes: 0 saves, 1 updates, 3 updates in session, 4 saves in session. Any other
            // value, 2 included, persists nothing, yet the id is still returned.
            this.enderecoDAO.save(endereco);
            this.clienteFornecedorDAO.save(clienteFornecedor);
        }
        if (operacao == 1) {
            this.enderecoDAO.update(endereco);
            this.clienteFornecedorDAO.update(clienteFornecedor);
        }

        if (operacao == 3) {
            this.enderecoDAO.updateInSession(endereco);
            this.clienteFornecedorDAO.updateInSession(clienteFornecedor);

        }
        if (operacao == 4) {
            this.enderecoDAO.saveInSession(endereco);
            this.clienteFornecedorDAO.saveInSession(clienteFornecedor);
        }

        // For a new record the id was set from the VO as null, so this is non-null only if the
        // save call filled it in.
        return clienteFornecedor.getIdnCliente();
    }

    /**
     * Converte o objeto do cliente/fornecedor para clienteFornecedorVO
     *
     * @param dados
     *            cliente/fornecedor POJO
     * @return cliente/fornecedor VO
     */
    public Object getDados(Object dados) {

        // Reverse of salvarDados. The client must have an address, and its Simples Nacional
        // indicator must be set because it is unboxed with intValue below.
        ClienteFornecedor clienteFornecedor = (ClienteFornecedor) dados;
        ClienteFornecedorVO clienteFornecedorVO = new ClienteFornecedorVO();
        Endereco endereco = clienteFornecedor.getEndereco();
        
        // pega os dados da clienteFornecedor
        clienteFornecedorVO.setId(clienteFornecedor.getIdnCliente());

        // pega os dados do Endereco
        if (endereco.getCidade() != null) {
            Cidade cidade = endereco.getCidade();
            clienteFornecedorVO.setCidade(cidade.getDescCidade());
            clienteFornecedorVO.setIdCidade(cidade.getIdnCidade());
            clienteFornecedorVO.setUf(cidade.getIdnUf());
        }
        clienteFornecedorVO.setBairro(endereco.getBairro());
        clienteFornecedorVO.setCep(endereco.getCep());
        clienteFornecedorVO.setLogradouro(endereco.getLograd());
        clienteFornecedorVO.setNum(endereco.getNumero());
        clienteFornecedorVO.setComplemento(endereco.getComplemento());
        clienteFornecedorVO.setCodPais(endereco.getCodPais());
        // pega os dados da clienteFornecedor
        if (clienteFornecedor.getInscMuni() != null) {
            // Stored document numbers are trimmed and left null when absent; they stay unmasked,
            // and getDadosTabela adds masks for display.
            clienteFornecedorVO.setInscMunicipal(clienteFornecedor.getInscMuni().trim());
        }
        if (clienteFornecedor.getCnpj() != null) {
            clienteFornecedorVO.setCnpj(clienteFornecedor.getCnpj().trim());
        }
        if (clienteFornecedor.getCpf() != null) {
            clienteFornecedorVO.setCpf(clienteFornecedor.getCpf().trim());
        }
        if (clienteFornecedor.getTelefone() != null) {
            clienteFornecedorVO.setTelefone(clienteFornecedor.getTelefone().trim());
        }
        clienteFornecedorVO.setIdEndereco(clienteFornecedor.getEndereco().getIdnEnder());
        clienteFornecedorVO.setEMail(clienteFornecedor.getEmail());
        if (clienteFornecedor.getEmpresa() != null)
            clienteFornecedorVO.setIdEmpresa(clienteFornecedor.getEmpresa().getIdnEmpr());
        clienteFornecedorVO.setNomeRazaoSocial(clienteFornecedor.getNomeCliente());
        clienteFornecedorVO.setSimplesNacional(clienteFornecedor.getIndSimpNaci().intValue());
        // Exterior is inferred from a missing city, so a domestic address saved without an
        // idCidade comes back flagged as exterior.
        clienteFornecedorVO.setExterior(clienteFornecedor.getEndereco().getCidade() == null);
        return clienteFornecedorVO;
    }

    /**
     * Converte a lista de pessoaVO para a lista das linhas exibidas na tabela
     *
     * @param vos
     *            lista de pessoaVO
     * @return lista de linhas
     */
    public List getDadosTabela(List vos) {
        // One row per VO with 14 cells, in the same order as the headers from getOrdemTabela.
        List linhas = new ArrayList();
        List idPessoas = new ArrayList();

        List pessoas = (List) vos;
        int sizePessoas = pessoas.size();

        for (int i = 0; i < sizePessoas; i++) {
            ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) pessoas.get(i);
            idPessoas.add(clienteFornecedorVO.getId());

            List linha = new ArrayList();
            linha.add(FormatUtils.formataInscricaoMunicipal(clienteFornecedorVO.getInscMunicipal()));
            linha.add(FormatUtils.retornaCnpjComMascara(clienteFornecedorVO.getCnpj()));
            linha.add(FormatUtils.retornaCpfComMascara(clienteFornecedorVO.getCpf()));
            linha.add(clienteFornecedorVO.getNomeRazaoSocial());
            linha.add(clienteFornecedorVO.getLogradouro());
            linha.add(clienteFornecedorVO.getNum());
            // Concatenating with an empty string turns a null complement, phone or e-mail into the
            // text "null" rather than an empty cell.
            linha.add("" + clienteFornecedorVO.getComplemento());
            linha.add(clienteFornecedorVO.getBairro());
            linha.add(clienteFornecedorVO.getUf());
            linha.add(clienteFornecedorVO.getCidade());
            linha.add("" + clienteFornecedorVO.getTelefone());
            linha.add("" + clienteFornecedorVO.getEMail());
            // Code 1 shows Sim (ME/EPP), 3 shows Sim (MEI), and any other value, 0 and 2 included,
            // shows Não.
            if(clienteFornecedorVO.getSimplesNacional()==1)
            	linha.add("Sim (ME/EPP)");
            else if(clienteFornecedorVO.getSimplesNacional()==3)
            	linha.add("Sim (MEI)");
            else
            	linha.add("Não");
            
            linha.add(clienteFornecedorVO.getCep());
            linhas.add(linha);
        }

        return linhas;
    }

    /**
     * Retorna a lista com as pessoas
     *
     * @param pagina
     *            pagina a ser retornado
     * @return lista de pessoas
     */
    public List getLista(long pagina) {
        ClienteFornecedorDAO cfDAO = new ClienteFornecedorDAO();
        // Clearing the session evicts every entity it holds, so results are built from fresh
        // entities rather than copies loaded earlier.
        cfDAO.getSession().clear();
        // pagina selects which page of clients the DAO returns; each entity is then converted
        // through getDados.
        List pojos = cfDAO.findAllClientes(pagina);
        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(this.getDados(pojos.get(i)));
        }
        return vos;
    }

    public List getListaByNome(String nome) {
        // Same clearing and conversion as getLista, but through the shared DAO and filtered by
        // name.
        clienteFornecedorDAO.getSession().clear();
        List pojos = this.clienteFornecedorDAO.findByNomeCliente(nome);
        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(this.getDados(pojos.get(i)));
        }
        return vos;
    }

    public List getListaByDocumento(String documento, int tipoDocumento) {
        // 1 - inscricao municipal
        // 2 - CNPJ
        // 3 - CPF

        ClienteFornecedorDAO cfDAO = new ClienteFornecedorDAO();
        cfDAO.getSession().clear();

        List listaPojo = new ArrayList();
        // tipoDocumento 1 searches by municipal registration, 2 by CNPJ and 3 by CPF; any other
        // value leaves the list empty.
        if (tipoDocumento == 1) {
            listaPojo = cfDAO.findByInscMuni(documento);
        } else if (tipoDocumento == 2) {
            listaPojo = cfDAO.findByCnpj(documento);
        } else if (tipoDocumento == 3) {
            listaPojo = cfDAO.findByCpf(documento);
        }

        List vos = new ArrayList();
        for (int i = 0; i < listaPojo.size(); i++) {
            vos.add(this.getDados(listaPojo.get(i)));
        }
        return vos;
    }

    /**
     * Retorna a ordem das colunas da tabela gerada
     *
     * @return lista pas colunas da tabela
     */
    public List getOrdemTabela() {
        // Headers for the cells built in getDadosTabela; reordering one list means reordering the
        // other to keep columns aligned.
        List ordemColuna = new ArrayList();
        ordemColuna.add("Inscrição municipal");
        ordemColuna.add("CNPJ");
        ordemColuna.add("CPF");
        ordemColuna.add("Nome/Razão social");
        ordemColuna.add("Logradouro");
        ordemColuna.add("Número");
        ordemColuna.add("Complemento");
        ordemColuna.add("Bairro");
        ordemColuna.add("UF");
        ordemColuna.add("Cidade");
        ordemColuna.add("Telefone");
        ordemColuna.add("e-mail");
        ordemColuna.add("Simples nacional");
        ordemColuna.add("CEP");
        return ordemColuna;
    }
    
    /**
     * Returns -1 for the reserved record, whether named DIVERSOS, ignoring case and surrounding
     * spaces, or carrying id 0; otherwise the id from the DAO's existence check, with null meaning
     * no match.
     */
    public Object verificaExistencia(Object dados) {
        ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) dados;
        if (clienteFornecedorVO.getNomeRazaoSocial() != null && clienteFornecedorVO.getNomeRazaoSocial().trim().equalsIgnoreCase("DIVERSOS"))
            return new Long("-1");
        if (clienteFornecedorVO.getId() != null && clienteFornecedorVO.getId() == 0)
            return new Long("-1");
        
        Long IdCliente = clienteFornecedorDAO.verificaExistenciaCliente(clienteFornecedorVO);
        if (IdCliente == null)
            return null;
        else
            return IdCliente;
    }

    /**
     * Clears earlier errors first. The id must be non-null, since it is unboxed for the comparison
     * with 0, and id 0 is refused.
     */
    public boolean excluir(Object dados) {
        listaErros.clear();
        ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) dados;
        if(clienteFornecedorVO.getId() == 0){
            listaErros.add("\"DIVERSOS\" não pode ser excluído");
            return false;
        }
        try {
            clienteFornecedorDAO.delete(clienteFornecedorDAO.findById(clienteFornecedorVO.getId()));
            return true;
        } catch (Exception e) {
            // Any delete failure is treated as the record being referenced by documents: the
            // session's JDBC connection is rolled back and that message is queued for the screen.
            try {
                this.clienteFornecedorDAO.getSession().connection().rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            listaErros.add("\nExistem documentos vinculados ao mesmo.");
            return false;
        }
    }
    
    /*
     * Conta quantos registros temos na base de dados
     * 
     */
    public long getNumRegistros(){
        return this.clienteFornecedorDAO.count();
         
    }
    
    /**
     * Name and id lookups come straight from the DAO, without conversion to VOs.
     */
    public List<String> getNomes(String nome){
        return this.clienteFornecedorDAO.findNomesClientes(nome);
    }
    
    public List<Long> getIds(String nome){
        return this.clienteFornecedorDAO.findIdsClientes(nome);
    }
    
    public ClienteFornecedorVO getById(Long id){
        this.clienteFornecedorDAO.getSession().close();
        return (ClienteFornecedorVO) this.getDados(this.clienteFornecedorDAO.findById(id));
    }
    
    /**
     * No rows are highlighted and no row colours are supplied for this table.
     */
    @Override
    public List getLinhasDestacadas() {
        return null;
    }

    @Override
    public List getCoresLinhas() {
        return null;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) dados;
        // Id 0 is the reserved record, matching the -1 case in verificaExistencia; any other
        // record gets the duplicate-document message.
        if (clienteFornecedorVO.getId() != null && clienteFornecedorVO.getId() == 0)
            return " \"DIVERSOS\" não pode ser editado";
        else
            return "Já existe um Cliente/Fornecedor cadastrado\ncom a IM/CNPJ/CPF informados";
    }

    @Override
    public List pesquisar(Object dados) {
        // The search data arrives as an EmpresaVO. Only the first non-null field is used, in the
        // order name, municipal registration, CNPJ, CPF, and an empty string still counts as
        // given.
        EmpresaVO pessoa = (EmpresaVO) dados;
        if (pessoa.getNomeRazaoSocial() != null) {
            return this.getListaByNome(pessoa.getNomeRazaoSocial());
        } else if (pessoa.getInscMunicipal() != null) {
            return this.getListaByDocumento(pessoa.getInscMunicipal(), 1);
        } else if (pessoa.getCnpj() != null) {
            return this.getListaByDocumento(pessoa.getCnpj(), 2);
        } else if (pessoa.getCpf() != null) {
            return this.getListaByDocumento(pessoa.getCpf(), 3);
        } else {
            // listaErros is not cleared in this method, so this message adds to any left by
            // earlier calls.
            this.listaErros.add("\nCliente/Fornecedor não encontrado.");
            return new ArrayList();
        }
    }
    
    @Override
    public void gerarRelatorio(List lista){
        new CtrlRelatorioCliente().gerarRelatorio(lista);
    }
}
