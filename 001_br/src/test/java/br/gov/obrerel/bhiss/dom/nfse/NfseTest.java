/*
 * Checks Nfse.lerArquivo against nfse-exemplo.xml, a resource in this test's package that holds
 * two notes. The first note has every optional part filled. The second is a cancelled note, where
 * the absent parts must come back as null. A file whose root list holds no note must make
 * lerArquivo throw.
 */
package br.gov.obrerel.bhiss.dom.nfse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class NfseTest {

    /**
     * Resolved relative to this class's package; converting the URL to a File works only while the
     * resource sits on disk as a plain file.
     */
    private File exemplo() throws Exception {
        return new File(getClass().getResource("nfse-exemplo.xml").toURI());
    }

    @Test
    void leNfseDoArquivoDoMunicipio() throws Exception {
        List<Nfse> notas = Nfse.lerArquivo(exemplo());
        assertEquals(2, notas.size());

        Nfse nfse = notas.get(0);
        // The code is in the 15-digit form that formataNfse builds from "201012" in
        // FormatUtilsTest.
        assertEquals(201000000000012L, nfse.getId().getCodNfse());
        assertEquals(1, nfse.getStatus());
        Calendar emissao = Calendar.getInstance();
        emissao.setTime(nfse.getDatEmissao());
        assertEquals(15, emissao.get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, so the constant MARCH is compared rather than 3.
        assertEquals(Calendar.MARCH, emissao.get(Calendar.MONTH));
        assertEquals(1, nfse.getNaturezaOperacao().getCodNfse());
        assertEquals(3, nfse.getSituacaoEspecial().getCodNfse());
        assertEquals(1, nfse.getIssRetido());
        assertEquals(1500.00, nfse.getValorServicos());
        assertEquals(300.00, nfse.getValorDeducoes());
        // The base is services minus deductions: 1500.00 − 300.00 = 1200.00; the ISS is 1200.00 ×
        // 0.05 = 60.00.
        assertEquals(1200.00, nfse.getValorBaseCalculo());
        // This value is a fraction (0.05), not a percentage.
        assertEquals(0.05, nfse.getValorAliquota());
        assertEquals(60.00, nfse.getValorIss());
        assertEquals("7.02", nfse.getItemListaServico().getCodigo());
        assertEquals("070200188", nfse.getAtividade().getCodTribMuniReaded());
        assertEquals(3106200, nfse.getMunicioPrestacaoServico().getCodIbge());

        // The provider CNPJ comes back as a long.
        assertEquals(11222333000181L, nfse.getEmpresa().getCnpj());
        assertEquals("1234567001", nfse.getEmpresa().getInscricaoMunicipal());
        assertEquals("Construtora Exemplo Ltda", nfse.getEmpresa().getRazaoSocial());
        assertEquals("Rua dos Timbiras", nfse.getEndereco().getLogradouro().getNome());
        assertEquals("1200", nfse.getEndereco().getNumero());
        assertEquals("Centro", nfse.getEndereco().getBairro().getNome());
        assertEquals(30140060L, nfse.getEndereco().getCep());

        // The formatted CNPJ keeps the mask and leading zeros; for example, "09.888.777/0001-66"
        // below is expected to keep its leading zero.
        assertEquals("44.555.666/0001-99", nfse.getTomador().getCnpjFormatado());
        assertEquals("7654321001", nfse.getTomador().getInscricaoMunicipal());
        assertEquals("09.888.777/0001-66", nfse.getPreposto().getCnpjFormatado());
        assertEquals("Intermediaria Servicos Ltda", nfse.getPreposto().getNome());
    }

    @Test
    void nfseCanceladaSemRegimeEspecialNemIntermediario() throws Exception {
        Nfse nfse = Nfse.lerArquivo(exemplo()).get(1);
        assertEquals(2, nfse.getStatus());
        assertNull(nfse.getSituacaoEspecial());
        assertNull(nfse.getPreposto());
        // An absent deduction reads as null, not as 0.
        assertNull(nfse.getValorDeducoes());
        assertNull(nfse.getTomador().getInscricaoMunicipal());
        assertEquals("17.01", nfse.getItemListaServico().getCodigo());
    }

    @Test
    void arquivoSemNfseRecusado() throws Exception {
        File arquivo = File.createTempFile("nfse", ".xml");
        arquivo.deleteOnExit();
        // The file holds only an empty root element; any Exception type satisfies the assertion.
        Files.write(arquivo.toPath(), "<ListaNfse/>".getBytes("UTF-8"));
        assertThrows(Exception.class, () -> Nfse.lerArquivo(arquivo));
    }
}
