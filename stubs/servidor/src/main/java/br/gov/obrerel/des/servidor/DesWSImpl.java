package br.gov.obrerel.des.servidor;

import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.ws.client.DesWSDelegate;
import br.gov.obrerel.des.ws.client.Mensagem;
import br.gov.obrerel.des.ws.client.NfseVO;
import br.gov.obrerel.des.ws.client.RespostaTransmissao;

import com.sun.net.httpserver.HttpExchange;
import com.thoughtworks.xstream.XStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.WebServiceContext;

/**
 * Servico web da DES: recebe declaracoes e responde as atualizacoes do
 * programa a partir do cadastro do servidor.
 */
@WebService(endpointInterface = "br.gov.obrerel.des.ws.client.DesWSDelegate", serviceName = "DesWS",
        portName = "DesWSPort", targetNamespace = "http://ws.des.obrerel.gov.br/")
public class DesWSImpl implements DesWSDelegate {

    /** Tipos de atualizacao: ver o arquivo de dados. */
    static final int TIPO_DECLARANTE = 8;
    static final int TIPO_CIDADES = 3;
    static final int TIPO_ATIVIDADES = 2;

    private final DadosServidor dados;
    private final AssinadorProtocolo assinador;
    private final Map<Integer, String> situacoesEspeciais;
    private final AtomicInteger ultimoProtocolo;

    @Resource
    private WebServiceContext contexto;

    public DesWSImpl(DadosServidor dados, AssinadorProtocolo assinador, Map<Integer, String> situacoesEspeciais) {
        this.dados = dados;
        this.assinador = assinador;
        this.situacoesEspeciais = situacoesEspeciais;
        this.ultimoProtocolo = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000) * 100);
    }

    @Override
    public RespostaTransmissao transmitir(String versao, String inscricao, byte[] declaracao, byte[] assinatura,
            String usuario, String senha) {
        RespostaTransmissao resposta = new RespostaTransmissao();
        if (!dados.autenticar(usuario, senha)) {
            resposta.getMensagens().add(mensagem("Usuário ou senha inválidos."));
            return resposta;
        }
        if (!dados.autorizado(usuario, inscricao)) {
            resposta.getMensagens().add(mensagem("O usuário " + usuario
                    + " não está autorizado a transmitir a declaração da inscrição municipal " + inscricao + "."));
            return resposta;
        }
        try {
            ProcessadorDeclaracao processador = new ProcessadorDeclaracao(dados, situacoesEspeciais);
            if (processador.processar(versao, inscricao, declaracao, ultimoProtocolo.incrementAndGet(), ipUsuario(), new Date())) {
                String xml = new XStream().toXML(processador.getProtocolo());
                resposta.setProtocolo(assinador.assinar(xml));
                resposta.getMensagens().add(mensagem("Declaração recebida com sucesso. Protocolo nº "
                        + processador.getProtocolo().getNumeroProtocolo() + "."));
            } else {
                for (String erro : processador.getErros()) {
                    resposta.getMensagens().add(mensagem(erro));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resposta.getMensagens().add(mensagem("Erro ao processar a declaração: " + e.getMessage()));
        }
        return resposta;
    }

    @Override
    public List<String> atualizar(String inscricao, int versao, XMLGregorianCalendar desde, int tipo, String usuario,
            String senha) {
        List<String> sqls = new ArrayList<String>();
        if (tipo == TIPO_DECLARANTE) {
            if (!dados.autenticar(usuario, senha)) {
                sqls.add("SENHA INVALIDA");
                return sqls;
            }
            if (!dados.autorizado(usuario, inscricao)) {
                sqls.add("NAO AUTORIZADO");
                return sqls;
            }
            DadosServidor.Empresa empresa = dados.getEmpresa(inscricao);
            if (empresa == null) {
                sqls.add("ERRO");
                return sqls;
            }
            sqls.add(empresa.sqlUpdate());
            sqls.addAll(dados.getAtualizacoes(tipo, data(desde), empresa.getInscricao()));
            return sqls;
        }
        return dados.getAtualizacoes(tipo, data(desde), null);
    }

    @Override
    public List<String> atualizarCidade(XMLGregorianCalendar desde) {
        return dados.getAtualizacoes(TIPO_CIDADES, data(desde), null);
    }

    @Override
    public List<String> atualizarAtividades(XMLGregorianCalendar desde) {
        return dados.getAtualizacoes(TIPO_ATIVIDADES, data(desde), null);
    }

    @Override
    public List<String> getAtividadesEmpresa(String inscricao) {
        DadosServidor.Empresa empresa = dados.getEmpresa(inscricao);
        if (empresa == null) {
            return new ArrayList<String>();
        }
        return empresa.sqlAtividades();
    }

    @Override
    public String adicionarEmpresaNova(String inscricao) {
        DadosServidor.Empresa empresa = dados.getEmpresa(inscricao);
        return empresa == null ? null : empresa.sqlInsert();
    }

    @Override
    public List<NfseVO> atualizarNFseComDeducao(String inscricao, int versao, XMLGregorianCalendar referencia,
            String usuario, String senha, boolean consorcio) {
        List<NfseVO> lista = new ArrayList<NfseVO>();
        try {
            if (!dados.autenticar(usuario, senha)) {
                lista.add(situacao(-2));
                return lista;
            }
            if (!dados.autorizado(usuario, inscricao)) {
                lista.add(situacao(-3));
                return lista;
            }
            String competencia = new SimpleDateFormat("yyyy-MM").format(data(referencia));
            String insc = inscricao.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
            DatatypeFactory df = DatatypeFactory.newInstance();
            for (String[] c : dados.getNfses(insc, competencia)) {
                NfseVO vo = new NfseVO();
                vo.setNumeroInicial(Long.valueOf(c[2]));
                vo.setDiaEmissao(df.newXMLGregorianCalendar(calendario(new SimpleDateFormat("yyyy-MM-dd").parse(c[3]))));
                vo.setCompetencia(df.newXMLGregorianCalendar(calendario(new SimpleDateFormat("yyyy-MM").parse(c[4]))));
                vo.setCodItemLista(c[5]);
                vo.setIdItemLista(Integer.valueOf(c[6]));
                vo.setIdAtividade(c[7]);
                vo.setIdTipoNegocio(Integer.valueOf(c[8]));
                vo.setIdNaturezaOperacao(Integer.valueOf(c[9]));
                double bruto = Double.parseDouble(c[10]);
                double deducoes = Double.parseDouble(c[11]);
                double aliquota = Double.parseDouble(c[12]);
                vo.setValorBruto(bruto);
                vo.setValorServ(bruto);
                vo.setDeducoes(deducoes);
                vo.setSomaDeducoes(deducoes);
                vo.setAliquota(aliquota);
                vo.setIssDevido(Math.round((bruto - deducoes) * aliquota) / 100.0);
                vo.setCnpjTomador(c[13]);
                vo.setNomeTomador(c[14]);
                vo.setInscTomador(c[15]);
                vo.setLogradTomador(c[16]);
                vo.setNumeroTomador(c[17]);
                vo.setBairroTomador(c[18]);
                vo.setCepTomador(c[19]);
                vo.setIdnCidadeTomador(Long.valueOf(c[20]));
                vo.setPaisTomador("1058");
                vo.setIdCidadePrestacao(Integer.valueOf(c[20]));
                vo.setIdCidadeIncidencia(Integer.valueOf(c[20]));
                vo.setIdModelo(ModeloSerieVO._5_NFS_E);
                vo.setIdSerie(1);
                vo.setTipoRecolhimento(2);
                DadosServidor.Empresa empresa = dados.getEmpresa(insc);
                vo.setOpcSimples(empresa == null ? DeclaranteVO._2_NAO_OPTANTE : empresa.simplesNacional);
                vo.setSituacao(5);
                lista.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lista.clear();
            lista.add(situacao(-1));
        }
        return lista;
    }

    private NfseVO situacao(int situacao) {
        NfseVO vo = new NfseVO();
        vo.setSituacao(situacao);
        return vo;
    }

    private static Mensagem mensagem(String descricao) {
        Mensagem m = new Mensagem();
        m.setDescricao(descricao);
        return m;
    }

    private static Date data(XMLGregorianCalendar calendario) {
        return calendario == null ? null : calendario.toGregorianCalendar().getTime();
    }

    private static GregorianCalendar calendario(Date data) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(data);
        return c;
    }

    private String ipUsuario() {
        try {
            Object troca = contexto.getMessageContext().get("com.sun.xml.ws.http.exchange");
            if (troca instanceof HttpExchange) {
                return ((HttpExchange) troca).getRemoteAddress().getAddress().getHostAddress();
            }
        } catch (Exception e) {
            // sem contexto da requisicao
        }
        return null;
    }
}
