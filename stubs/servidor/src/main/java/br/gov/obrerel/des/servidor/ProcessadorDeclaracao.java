package br.gov.obrerel.des.servidor;

import br.gov.obrerel.des.control.relatorios.Protocolo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Confere o arquivo de declaracao (.ISS, o formato que o programa gera em
 * ControleGerarDeclaracao) e, se aceito, monta o protocolo de entrega com os
 * totais da declaracao.
 */
public class ProcessadorDeclaracao {

    private static final String TIPOS_LINHA = "HPEDRUNLATIOQG";

    private final DadosServidor dados;
    private final Map<Integer, String> situacoesEspeciais;

    private final List<String> erros = new ArrayList<String>();
    private Protocolo protocolo;

    public ProcessadorDeclaracao(DadosServidor dados, Map<Integer, String> situacoesEspeciais) {
        this.dados = dados;
        this.situacoesEspeciais = situacoesEspeciais;
    }

    public List<String> getErros() {
        return erros;
    }

    public Protocolo getProtocolo() {
        return protocolo;
    }

    /**
     * @return true se a declaracao foi aceita (ha protocolo), false se ha erros
     */
    public boolean processar(String versao, String inscricao, byte[] arquivo, int numeroProtocolo,
            String ipUsuario, Date recebimento) throws Exception {
        if (arquivo == null || arquivo.length == 0) {
            erros.add("Arquivo de declaração vazio.");
            return false;
        }
        List<String[]> linhas = new ArrayList<String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(arquivo), "UTF-8"));
        String linha;
        int numero = 0;
        while ((linha = reader.readLine()) != null) {
            numero++;
            if (linha.length() == 0) {
                continue;
            }
            String[] campos = linha.split("\\|", -1);
            if (campos[0].length() != 1 || TIPOS_LINHA.indexOf(campos[0]) < 0) {
                erros.add("Linha " + numero + ": tipo de registro inválido.");
                continue;
            }
            linhas.add(campos);
        }

        if (linhas.isEmpty() || !linhas.get(0)[0].equals("H")) {
            erros.add("A declaração não começa pelo registro de cabeçalho (H).");
            return false;
        }
        String[] h = linhas.get(0);
        if (h.length < 20) {
            erros.add("Cabeçalho da declaração incompleto.");
            return false;
        }
        String inscricaoArquivo = h[4].replaceAll("[^0-9A-Za-z]", "").toUpperCase();
        String inscricaoEnviada = inscricao == null ? "" : inscricao.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
        if (!inscricaoArquivo.equals(inscricaoEnviada)) {
            erros.add("A inscrição municipal do arquivo (" + h[4] + ") não é a do declarante informado (" + inscricao + ").");
        }
        DadosServidor.Empresa empresa = dados.getEmpresa(inscricaoArquivo);
        if (empresa == null) {
            erros.add("Inscrição municipal " + h[4] + " não cadastrada no município.");
        } else if (h[5].length() > 0 && empresa.getCnpj().length() > 0 && !h[5].equals(empresa.getCnpj())) {
            erros.add("O CNPJ da declaração (" + h[5] + ") não é o da inscrição municipal " + h[4] + ".");
        }

        Date referencia = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
            sdf.setLenient(false);
            referencia = sdf.parse(h[2]);
            Calendar limite = Calendar.getInstance();
            limite.setTime(recebimento);
            limite.set(Calendar.DAY_OF_MONTH, 1);
            if (referencia.after(limite.getTime())) {
                erros.add("A referência " + h[2] + " ainda não está encerrada.");
            }
        } catch (ParseException e) {
            erros.add("Referência da declaração inválida: " + h[2] + ".");
        }

        Totais t = new Totais();
        for (int i = 1; i < linhas.size(); i++) {
            try {
                somar(linhas.get(i), t);
            } catch (Exception e) {
                erros.add("Registro " + linhas.get(i)[0] + " nº " + (i + 1) + " com valor inválido.");
            }
        }
        if ("1".equals(h[17]) && t.numPrestados > 0) {
            erros.add("Declarada sem movimento de serviços prestados, mas com documentos emitidos.");
        }
        if ("1".equals(h[18]) && t.numTomados > 0) {
            erros.add("Declarada sem movimento de serviços tomados, mas com documentos recebidos.");
        }
        if (!erros.isEmpty()) {
            return false;
        }

        SimpleDateFormat dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Protocolo p = new Protocolo();
        p.setId(Long.valueOf(numeroProtocolo));
        p.setNumeroProtocolo(numeroProtocolo);
        p.setModeloDes(h[14].equals("3") || h[14].equals("4") ? 2 : 1);
        p.setInscricaoMunicipal(inscricaoArquivo);
        p.setCnpj(vazioNulo(h[5]));
        p.setCpf(vazioNulo(h[6]));
        p.setNomeRazaoSocial(h[7]);
        p.setIpUser(ipUsuario);
        p.setReferencia(h[2]);
        p.setDataHoraEntrega(dataHora.format(recebimento));
        p.setDataProcessamento(dataHora.format(recebimento));
        try {
            p.setDataGeracaoDeclaracao(dataHora.format(new SimpleDateFormat("dd/MM/yyyyHH:mm:ss").parse(h[1])));
        } catch (ParseException e) {
            p.setDataGeracaoDeclaracao(h[1]);
        }
        p.setTipoDeclaracao(h[15].length() > 0 ? 2 : 1);
        p.setCentralizadora(h[14].equals("1") || h[14].equals("3") ? 1 : 2);
        p.setSimplesNacional(Integer.valueOf(h[12]));
        p.setEmissorNfse(Integer.valueOf(h[13]));
        p.setCodSituacaoEspecial(Integer.valueOf(h[11]));
        p.setSituacaoEspecial(situacoesEspeciais.get(p.getCodSituacaoEspecial()));
        p.setSemMovPres(Integer.valueOf(h[17]));
        p.setSemMovToma(Integer.valueOf(h[18]));
        p.setVersao(versao);
        p.setStatus(1);

        p.setNumServPrestados(t.numPrestados);
        p.setTotalServPrestados(arredondar(t.valorPrestados));
        p.setValorDeServicoEmitidos(arredondar(t.valorPrestados));
        p.setValorBaseCalcServPrestado(arredondar(t.basePrestados));
        p.setValorDeducao(arredondar(t.valorPrestados - t.basePrestados));
        p.setValorIssProprio(arredondar(t.issProprio));
        p.setValorRecolherServPrestado(arredondar(t.issProprio));
        p.setValorRetidoServPrestado(arredondar(t.issRetidoPeloTomador));
        p.setValorIssDevido(arredondar(t.issProprio + t.issRetidoPeloTomador));

        p.setNumServTomados(t.numTomados);
        p.setTotalServTomados(arredondar(t.valorTomados));
        p.setValorDeServicoTomados(arredondar(t.valorTomados));
        p.setValorBaseCalcServTomado(arredondar(t.baseTomadosComRetencao + t.baseTomadosSemRetencao));
        p.setValorBaseCalcTomadoComRetencao(arredondar(t.baseTomadosComRetencao));
        p.setValorBaseCalcTomadoSemRetencao(arredondar(t.baseTomadosSemRetencao));
        p.setValorRetidoServTomado(arredondar(t.issRetido));
        p.setValorNaoRetidoServTomado(arredondar(t.issNaoRetido));
        p.setValorIssRetido(arredondar(t.issRetido));

        p.setCompensacao(arredondar(t.compensacao));
        p.setIncentivo(arredondar(t.incentivo));
        p.setValorDeducaoLei9799(arredondar(t.deducaoLei9799));
        p.setValorIssRecolher(arredondar(Math.max(0, t.issProprio + t.issRetido - t.compensacao - t.incentivo - t.deducaoLei9799)));
        p.setObservacao("Declaração recebida e processada.");
        p.setCodSeguranca(codigoSeguranca(arquivo, numeroProtocolo));
        protocolo = p;
        return true;
    }

    private void somar(String[] c, Totais t) throws ParseException {
        if (c[0].equals("E")) {
            // data|atividade|item|modelo|serie|subserie|negocio|natureza|cidade|regime|recolhimento|num inicial|num final|bruto|servico|aliquota|situacao|simples|...
            new SimpleDateFormat("ddMMyyyy").parse(c[1]);
            int situacao = Integer.parseInt(c[17]);
            if (situacao == 2 || situacao == 3 || situacao == 4) {
                return;
            }
            double bruto = Double.parseDouble(c[14]);
            double base = Double.parseDouble(c[15]);
            double iss = base * Double.parseDouble(c[16]) / 100;
            t.numPrestados++;
            t.valorPrestados += bruto;
            t.basePrestados += base;
            if ("1".equals(c[11])) {
                t.issRetidoPeloTomador += iss;
            } else {
                t.issProprio += iss;
            }
        } else if (c[0].equals("R")) {
            // pagamento|emissao|modelo|serie|subserie|situacao resp.|motivo|cidade|recolhimento|numero|bruto|base|aliquota|simples|...
            new SimpleDateFormat("ddMMyyyy").parse(c[2]);
            double bruto = Double.parseDouble(c[11]);
            double base = Double.parseDouble(c[12]);
            double iss = base * Double.parseDouble(c[13]) / 100;
            t.numTomados++;
            t.valorTomados += bruto;
            if ("1".equals(c[9])) {
                t.baseTomadosComRetencao += base;
                t.issRetido += iss;
            } else {
                t.baseTomadosSemRetencao += base;
                t.issNaoRetido += iss;
            }
        } else if (c[0].equals("N")) {
            t.compensacao += Double.parseDouble(c[3]);
        } else if (c[0].equals("O")) {
            t.incentivo += Double.parseDouble(c[3]);
        } else if (c[0].equals("U")) {
            t.deducaoLei9799 += Double.parseDouble(c[2]);
        }
    }

    private static String vazioNulo(String valor) {
        return valor.length() == 0 ? null : valor;
    }

    private static Double arredondar(double valor) {
        return Math.round(valor * 100) / 100.0;
    }

    private static String codigoSeguranca(byte[] arquivo, int numeroProtocolo) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(arquivo);
        md.update(String.valueOf(numeroProtocolo).getBytes("UTF-8"));
        String hex = String.format("%064X", new BigInteger(1, md.digest()));
        return hex.substring(0, 16);
    }

    private static class Totais {
        int numPrestados;
        double valorPrestados;
        double basePrestados;
        double issProprio;
        double issRetidoPeloTomador;
        int numTomados;
        double valorTomados;
        double baseTomadosComRetencao;
        double baseTomadosSemRetencao;
        double issRetido;
        double issNaoRetido;
        double compensacao;
        double incentivo;
        double deducaoLei9799;
    }
}
