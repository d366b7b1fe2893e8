/*
 * Converts between Brazilian text formats and values: comma-decimal amounts, CPF, CNPJ, telephone
 * and municipal registration masks, zero padding, NFS-e numbers and accent removal. All methods
 * are static and keep no state. Most return null or "" for null input; arredondar and formataNfse
 * throw instead.
 */
package br.gov.obrerel.des.control.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.Locale;

public final class FormatUtils {

    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    private FormatUtils() {
    }

    private static DecimalFormat getFormatoDecimal() {
        // A new formatter is built on each call because DecimalFormat keeps internal state and
        // cannot be shared between threads. HALF_UP replaces the default HALF_EVEN, so 0,125
        // becomes 0,13.
        DecimalFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(LOCALE_BR));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        return formato;
    }

    /**
     * Retorna o valor no formato monetario brasileiro (1.234,56).
     */
    public static String formatarNumeroDecimal(double valor) {
        // NaN and infinity have no BigDecimal form, since Double.toString gives "NaN" or
        // "Infinity", so they go straight to the formatter.
        if (Double.isNaN(valor) || Double.isInfinite(valor)) {
            return getFormatoDecimal().format(valor);
        }
        // Going through the shortest decimal text rounds the value as written. The double 2.675
        // lies slightly below 2.675 and would print 2,67, while BigDecimal("2.675") prints 2,68.
        return getFormatoDecimal().format(new BigDecimal(Double.toString(valor)));
    }

    public static String formatarNumeroDecimal(Double valor) {
        if (valor == null) {
            return "";
        }
        return formatarNumeroDecimal(valor.doubleValue());
    }

    /**
     * Converte um valor digitado no formato brasileiro (1.234,56) em Double.
     * Retorna null quando o texto esta vazio ou nao e um numero.
     */
    public static Double retornaValorDecimal(String valor) {
        if (valor == null || valor.trim().equals("")) {
            return null;
        }
        try {
            // parse reads the longest valid prefix, so "1.234,56" gives 1234.56 and "12abc" gives
            // 12. Only text with no leading number raises ParseException.
            return Double.valueOf(getFormatoDecimal().parse(valor.trim()).doubleValue());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Arredonda para duas casas decimais (meio para cima) o valor informado
     * como texto.
     */
    public static double arredondar(String valor) {
        // Expects a dot as the decimal separator, as BigDecimal does: "2.675" gives 2.68, while
        // null or "2,675" throws.
        return new BigDecimal(valor.trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String preencheZeroEsquerda(String valor, int tamanho) {
        if (valor == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Pads only up to tamanho: ("12", 5) gives "00012". A value already that long or longer is
        // returned unchanged.
        for (int i = valor.length(); i < tamanho; i++) {
            sb.append('0');
        }
        return sb.append(valor).toString();
    }

    private static String apenasDigitos(String valor) {
        return valor.replaceAll("[^0-9]", "");
    }

    public static String retirarMascaraCnpj(String cnpj) {
        if (cnpj == null) {
            return null;
        }
        return apenasDigitos(cnpj);
    }

    public static String retirarMascaraCpf(String cpf) {
        if (cpf == null) {
            return null;
        }
        return apenasDigitos(cpf);
    }

    public static String retirarMascaraTel(String telefone) {
        if (telefone == null) {
            return null;
        }
        return apenasDigitos(telefone);
    }

    /**
     * A inscricao municipal pode terminar com o digito 'X': apenas a mascara
     * (pontos, barra, hifen e espacos) e retirada.
     */
    public static String retirarMascaraInscricaoMunicipal(String inscricao) {
        if (inscricao == null) {
            return null;
        }
        // Letters are kept and upper-cased, so "0123456/001-x" becomes "0123456001X".
        return inscricao.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
    }

    /**
     * 12345678000190 -> 12.345.678/0001-90
     */
    public static String retornaCnpjComMascara(String cnpj) {
        if (cnpj == null || cnpj.trim().equals("")) {
            return "";
        }
        String numero = apenasDigitos(cnpj);
        // Any input that is not exactly 14 digits after stripping comes back as given, mask
        // included.
        if (numero.length() != 14) {
            return cnpj;
        }
        return numero.substring(0, 2) + "." + numero.substring(2, 5) + "." + numero.substring(5, 8) + "/"
                + numero.substring(8, 12) + "-" + numero.substring(12);
    }

    /**
     * 12345678901 -> 123.456.789-01
     */
    public static String retornaCpfComMascara(String cpf) {
        if (cpf == null || cpf.trim().equals("")) {
            return "";
        }
        String numero = apenasDigitos(cpf);
        if (numero.length() != 11) {
            return cpf;
        }
        return numero.substring(0, 3) + "." + numero.substring(3, 6) + "." + numero.substring(6, 9) + "-"
                + numero.substring(9);
    }

    /**
     * Inscricao municipal no formato #######/###-* (ex.: 0123456/001-X).
     */
    public static String formataInscricaoMunicipal(String inscricao) {
        if (inscricao == null || inscricao.trim().equals("")) {
            return "";
        }
        String numero = retirarMascaraInscricaoMunicipal(inscricao);
        // A 10-character registration gets a leading zero: "123456/001-X" becomes "0123456001X"
        // and then "0123456/001-X".
        if (numero.length() == 10) {
            numero = "0" + numero;
        }
        if (numero.length() != 11) {
            return inscricao;
        }
        return numero.substring(0, 7) + "/" + numero.substring(7, 10) + "-" + numero.substring(10);
    }

    /**
     * As inscricoes antigas tem 10 posicoes: sao completadas com zero a
     * esquerda para as 11 posicoes atuais, sem mascara.
     */
    public static String formataInscMuniAntiga(String inscricao) {
        if (inscricao == null) {
            return null;
        }
        String numero = retirarMascaraInscricaoMunicipal(inscricao);
        if (numero.length() == 10) {
            numero = "0" + numero;
        }
        return numero;
    }

    /**
     * Numero da NFS-e no padrao ano (4 posicoes) e numero da nota (11
     * posicoes): 201012 -> 201000000000012.
     */
    public static String formataNfse(String numero) {
        // Requires a non-null number of at least four characters after trimming, or it throws. A
        // remainder longer than 11 characters is kept whole.
        String valor = numero.trim();
        return valor.substring(0, 4) + preencheZeroEsquerda(valor.substring(4), 11);
    }

    public static String retiraAcentuacao(String texto) {
        if (texto == null) {
            return null;
        }
        // NFD splits letters such as ç or ã into a base letter plus a combining mark, and the
        // marks are then removed, so "Ação" becomes "Acao".
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
