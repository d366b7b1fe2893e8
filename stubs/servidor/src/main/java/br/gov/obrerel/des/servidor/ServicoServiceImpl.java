package br.gov.obrerel.des.servidor;

import br.calbevo.gov.service.ServicoException;
import br.calbevo.gov.service.ServicoException_Exception;
import br.calbevo.gov.service.ServicoService;

import javax.jws.WebService;

/**
 * Servico do SIATU: consulta de usuarios e execucao de servicos conveniados,
 * com o cadastro do servidor.
 */
@WebService(endpointInterface = "br.calbevo.gov.service.ServicoService", serviceName = "ServicoService",
        portName = "ServicoServiceImplPort", targetNamespace = "http://service.gov.calbevo.br/")
public class ServicoServiceImpl implements ServicoService {

    private final DadosServidor dados;

    public ServicoServiceImpl(DadosServidor dados) {
        this.dados = dados;
    }

    @Override
    public String getUsuariosCadastrados() {
        StringBuilder sb = new StringBuilder();
        for (String login : dados.getLogins()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(login);
        }
        return sb.toString();
    }

    /**
     * Servico "empresa": entrada = inscricao municipal; saida = inscricao,
     * CNPJ, CPF e razao social separados por '|'.
     */
    @Override
    public String executeServico(String usuario, String senha, String codigoConvenio, String codigoServico,
            String entrada) throws ServicoException_Exception {
        if (!dados.autenticar(usuario, senha)) {
            throw new ServicoException_Exception("Usuário ou senha inválidos.", new ServicoException());
        }
        if (!"empresa".equalsIgnoreCase(codigoServico)) {
            throw new ServicoException_Exception("Serviço " + codigoServico + " não disponível.", new ServicoException());
        }
        DadosServidor.Empresa empresa = dados.getEmpresa(entrada);
        if (empresa == null) {
            throw new ServicoException_Exception("Inscrição municipal " + entrada + " não cadastrada.", new ServicoException());
        }
        return empresa.getInscricao() + "|" + empresa.getCnpj() + "|" + empresa.getCpf() + "|" + empresa.getNome();
    }
}
