/*
 * Parses an NFS-e XML file into Nfse objects, matching elements by local name in any namespace so
 * that both layouts are found. ler collects every InfNfse element and then every infNFSe element,
 * mapping each through lerAbrasf or lerNacional, and fails if neither kind is present. Both
 * mappers navigate with filho (direct child), descendente (first match at any depth) and
 * ancestral, read trimmed text through texto, which turns blank text into null, and convert with
 * inteiro, longo, decimal and data. Null passes through every converter, while a malformed number
 * or date throws and aborts the whole file.
 */
package br.gov.obrerel.bhiss.dom.nfse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Leitura do arquivo .xml de NFS-e. Os elementos sao procurados pelo nome
 * local (sem namespace): layout ABRASF (InfNfse, versoes 1 e 2) e layout da
 * NFS-e Nacional (infNFSe / DPS).
 */
class LeitorNfse {

    List<Nfse> ler(File arquivo) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed so that getLocalName and getElementsByTagNameNS with "*"
        // match elements whatever their prefix.
        dbf.setNamespaceAware(true);
        // Any document with a DOCTYPE declaration makes the parse throw instead of being read.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = dbf.newDocumentBuilder().parse(arquivo);

        List<Nfse> notas = new ArrayList<Nfse>();
        // ABRASF notes come first in the result, in document order, followed by the national ones;
        // a file mixing both layouts yields both kinds.
        NodeList abrasf = doc.getElementsByTagNameNS("*", "InfNfse");
        for (int i = 0; i < abrasf.getLength(); i++) {
            notas.add(lerAbrasf((Element) abrasf.item(i)));
        }
        NodeList nacional = doc.getElementsByTagNameNS("*", "infNFSe");
        for (int i = 0; i < nacional.getLength(); i++) {
            notas.add(lerNacional((Element) nacional.item(i)));
        }
        // A file that parses but contains neither element is an error rather than an empty list.
        if (notas.isEmpty()) {
            throw new Exception("O arquivo " + arquivo.getName() + " não contém NFS-e.");
        }
        return notas;
    }

    private Nfse lerAbrasf(Element inf) throws Exception {
        Nfse nfse = new Nfse();
        NfseId id = new NfseId();
        // Only the direct Numero child is read; a descendant search could reach the Numero of the
        // provider's address instead.
        id.setCodNfse(longo(texto(filho(inf, "Numero"))));
        nfse.setId(id);
        nfse.setDatEmissao(data(texto(filho(inf, "DataEmissao"))));

        // cancelada quando a CompNfse traz o pedido de cancelamento
        Element comp = ancestral(inf, "CompNfse");
        // Status is 2 when the enclosing CompNfse has a direct NfseCancelamento child, otherwise
        // 1; an InfNfse outside any CompNfse always gets 1.
        nfse.setStatus(comp != null && filho(comp, "NfseCancelamento") != null ? 2 : 1);

        // A missing or blank element leaves NaturezaOperacao null instead of creating an empty
        // wrapper; the special regime below follows the same rule.
        Integer natureza = inteiro(texto(descendente(inf, "NaturezaOperacao")));
        if (natureza != null) {
            NaturezaOperacao naturezaOperacao = new NaturezaOperacao();
            naturezaOperacao.setCodNfse(natureza);
            nfse.setNaturezaOperacao(naturezaOperacao);
        }
        Integer regime = inteiro(texto(descendente(inf, "RegimeEspecialTributacao")));
        if (regime != null) {
            SituacaoEspecial situacao = new SituacaoEspecial();
            situacao.setCodNfse(regime);
            nfse.setSituacaoEspecial(situacao);
        }
        nfse.setOptanteSimplesNacional(inteiro(texto(descendente(inf, "OptanteSimplesNacional"))));
        nfse.setIncentivadorCultural(inteiro(texto(descendente(inf, "IncentivadorCultural"))));

        // servico is null when there is no Servico element; descendente and filho return null for
        // a null parent, so every value read through it becomes null.
        Element servico = descendente(inf, "Servico");
        nfse.setValorServicos(decimal(texto(descendente(servico, "ValorServicos"))));
        nfse.setValorDeducoes(decimal(texto(descendente(servico, "ValorDeducoes"))));
        nfse.setIssRetido(inteiro(texto(descendente(servico, "IssRetido"))));
        // Base, rate and ISS are searched across the whole InfNfse, not only inside Servico, so
        // the first occurrence anywhere in the note is used.
        nfse.setValorBaseCalculo(decimal(texto(descendente(inf, "BaseCalculo"))));
        nfse.setValorAliquota(decimal(texto(descendente(inf, "Aliquota"))));
        nfse.setValorIss(decimal(texto(descendente(inf, "ValorIss"))));

        // An ItemListaServico is set even when the element is missing, with a null code inside.
        ItemListaServico item = new ItemListaServico();
        item.setCodigo(itemLista(texto(descendente(servico, "ItemListaServico"))));
        nfse.setItemListaServico(item);
        String codTributacao = texto(descendente(servico, "CodigoTributacaoMunicipio"));
        if (codTributacao != null) {
            Atividade atividade = new Atividade();
            // Keeps only digits, e.g. "0702-0/01-00" becomes "070200100".
            atividade.setCodTribMuniReaded(codTributacao.replaceAll("[^0-9]", ""));
            nfse.setAtividade(atividade);
        }
        // Servico's direct CodigoMunicipio child is tried first; only when it is missing or blank
        // is the first MunicipioIncidencia anywhere in the note used.
        String municipio = texto(filho(servico, "CodigoMunicipio"));
        if (municipio == null) {
            municipio = texto(descendente(inf, "MunicipioIncidencia"));
        }
        nfse.setMunicioPrestacaoServico(municipio(municipio));

        // PrestadorServico has priority over Prestador, because descendente tries its names in the
        // order given.
        Element prestador = descendente(inf, "PrestadorServico", "Prestador");
        Empresa empresa = new Empresa();
        // Cnpj is preferred over Cpf; either one is reduced to digits by longo.
        empresa.setCnpj(longo(texto(descendente(prestador, "Cnpj", "Cpf"))));
        empresa.setInscricaoMunicipal(texto(descendente(prestador, "InscricaoMunicipal")));
        empresa.setRazaoSocial(texto(descendente(prestador, "RazaoSocial")));
        empresa.setTelefone(texto(descendente(prestador, "Telefone")));
        empresa.setEmail(texto(descendente(prestador, "Email")));
        nfse.setEmpresa(empresa);

        Endereco endereco = new Endereco();
        // The address block and its street element share the name Endereco, so the block is found
        // by descendente and the street only as its direct child.
        Element end = descendente(prestador, "Endereco");
        if (end != null) {
            String rua = texto(filho(end, "Endereco"));
            if (rua != null) {
                Logradouro logradouro = new Logradouro();
                logradouro.setNome(rua);
                endereco.setLogradouro(logradouro);
            }
            endereco.setNumero(texto(filho(end, "Numero")));
            endereco.setComplemento(texto(filho(end, "Complemento")));
            endereco.setBairro(bairro(texto(filho(end, "Bairro"))));
            endereco.setCep(longo(texto(filho(end, "Cep"))));
        }
        // An empty Endereco is still set when the provider has no address block.
        nfse.setEndereco(endereco);

        // Taker and intermediary go through the same pessoa mapping with the ABRASF tag names;
        // each is null when its block is missing.
        nfse.setTomador(pessoa(descendente(inf, "TomadorServico", "Tomador"), "Cnpj", "Cpf", "InscricaoMunicipal", "RazaoSocial"));
        nfse.setPreposto(pessoa(descendente(inf, "IntermediarioServico", "Intermediario"), "Cnpj", "Cpf", "InscricaoMunicipal", "RazaoSocial"));
        return nfse;
    }

    private Nfse lerNacional(Element inf) throws Exception {
        Nfse nfse = new Nfse();
        NfseId id = new NfseId();
        // The note number is read only from a direct nNFSe child of infNFSe.
        id.setCodNfse(longo(texto(filho(inf, "nNFSe"))));
        nfse.setId(id);
        // National notes are always stored with status 1; no cancellation data is read for them.
        nfse.setStatus(1);
        nfse.setMunicioPrestacaoServico(municipio(texto(filho(inf, "cLocIncid"))));

        // dps is null when there is no infDPS; every value read through it then becomes null,
        // including the issue date.
        Element dps = descendente(inf, "infDPS");
        nfse.setDatEmissao(data(texto(descendente(dps, "dhEmi"))));

        Element emitente = filho(inf, "emit");
        Empresa empresa = new Empresa();
        empresa.setCnpj(longo(texto(descendente(emitente, "CNPJ", "CPF"))));
        empresa.setInscricaoMunicipal(texto(descendente(emitente, "IM")));
        empresa.setRazaoSocial(texto(descendente(emitente, "xNome")));
        empresa.setTelefone(texto(descendente(emitente, "fone")));
        empresa.setEmail(texto(descendente(emitente, "email")));
        nfse.setEmpresa(empresa);

        Endereco endereco = new Endereco();
        // Address fields are searched anywhere under emit, without first locating an address
        // element.
        String rua = texto(descendente(emitente, "xLgr"));
        if (rua != null) {
            Logradouro logradouro = new Logradouro();
            logradouro.setNome(rua);
            endereco.setLogradouro(logradouro);
        }
        endereco.setNumero(texto(descendente(emitente, "nro")));
        endereco.setComplemento(texto(descendente(emitente, "xCpl")));
        endereco.setBairro(bairro(texto(descendente(emitente, "xBairro"))));
        endereco.setCep(longo(texto(descendente(emitente, "CEP"))));
        nfse.setEndereco(endereco);

        // opSimpNac: 1 nao optante, 2 MEI, 3 ME/EPP
        Integer simples = inteiro(texto(descendente(dps, "opSimpNac")));
        // Maps opSimpNac to the 1 yes / 2 no convention of Nfse: code 1 becomes 2, and any other
        // code becomes 1, so 3 gives 1.
        nfse.setOptanteSimplesNacional(simples == null ? null : (simples == 1 ? 2 : 1));

        // cTribNac: item (2), subitem (2) e desdobro (2) da lista de servicos
        String cTribNac = texto(descendente(dps, "cTribNac"));
        ItemListaServico item = new ItemListaServico();
        // Only the first four digits (item and subitem) feed itemLista, so the last two are
        // dropped: "010201" gives "0102" and then "1.02". A shorter code leaves the item code
        // null.
        if (cTribNac != null && cTribNac.length() >= 4) {
            item.setCodigo(itemLista(cTribNac.substring(0, 4)));
        }
        nfse.setItemListaServico(item);
        String cTribMun = texto(descendente(dps, "cTribMun"));
        if (cTribMun != null) {
            Atividade atividade = new Atividade();
            // Unlike the ABRASF path, cTribMun is stored exactly as read, without stripping
            // non-digits.
            atividade.setCodTribMuniReaded(cTribMun);
            nfse.setAtividade(atividade);
        }

        nfse.setValorServicos(decimal(texto(descendente(dps, "vServ"))));
        nfse.setValorDeducoes(decimal(texto(descendente(dps, "vDR"))));
        // tpRetISSQN: 1 nao retido, 2 retido pelo tomador, 3 retido pelo intermediario
        Integer retencao = inteiro(texto(descendente(dps, "tpRetISSQN")));
        // Any retention type above 1 means retained (1); type 1 or a missing element gives not
        // retained (2), so this field is never null for national notes.
        nfse.setIssRetido(retencao != null && retencao > 1 ? 1 : 2);
        Element valores = filho(inf, "valores");
        nfse.setValorBaseCalculo(decimal(texto(descendente(valores, "vBC"))));
        // The applied rate from valores wins; pAliq from the DPS is used only when pAliqAplic is
        // missing or blank.
        Double aliquota = decimal(texto(descendente(valores, "pAliqAplic")));
        if (aliquota == null) {
            aliquota = decimal(texto(descendente(dps, "pAliq")));
        }
        nfse.setValorAliquota(aliquota);
        nfse.setValorIss(decimal(texto(descendente(valores, "vISSQN"))));

        // Taker and intermediary come from the DPS using the national tag names.
        nfse.setTomador(pessoa(descendente(dps, "toma"), "CNPJ", "CPF", "IM", "xNome"));
        nfse.setPreposto(pessoa(descendente(dps, "interm"), "CNPJ", "CPF", "IM", "xNome"));
        return nfse;
    }

    /**
     * Builds a Pessoa from a taker or intermediary block whose tag names depend on the layout, and
     * returns null for a missing block. A CNPJ takes precedence over a CPF; with neither,
     * documento and cnpjFormatado stay null while the registration and name are still read.
     */
    private Pessoa pessoa(Element elemento, String tagCnpj, String tagCpf, String tagInscricao, String tagNome) {
        if (elemento == null) {
            return null;
        }
        Pessoa pessoa = new Pessoa();
        String cnpj = texto(descendente(elemento, tagCnpj));
        String cpf = texto(descendente(elemento, tagCpf));
        if (cnpj != null) {
            pessoa.setDocumento(longo(cnpj));
            pessoa.setCnpjFormatado(mascara(cnpj, 14, "##.###.###/####-##"));
        } else if (cpf != null) {
            pessoa.setDocumento(longo(cpf));
            pessoa.setCnpjFormatado(mascara(cpf, 11, "###.###.###-##"));
        }
        pessoa.setInscricaoMunicipal(texto(descendente(elemento, tagInscricao)));
        pessoa.setNome(texto(descendente(elemento, tagNome)));
        return pessoa;
    }

    /**
     * Left-pads the digits with zeros up to tamanho, then writes one digit for each '#' in the
     * mask and copies every other character. Example: CPF "1234567890" has 10 digits, is padded to
     * "01234567890" and becomes "012.345.678-90".
     */
    private String mascara(String documento, int tamanho, String mascara) {
        String digitos = documento.replaceAll("[^0-9]", "");
        while (digitos.length() < tamanho) {
            digitos = "0" + digitos;
        }
        StringBuilder sb = new StringBuilder();
        int d = 0;
        for (char c : mascara.toCharArray()) {
            sb.append(c == '#' ? digitos.charAt(d++) : c);
        }
        return sb.toString();
    }

    /**
     * Item da lista de servicos no formato da DES (7.02): aceita 7.02, 07.02,
     * 0702 e 702.
     */
    private String itemLista(String codigo) {
        if (codigo == null) {
            return null;
        }
        String item;
        String subitem;
        // With a dot, the text before it is the item and the text after it is the subitem as
        // given, e.g. "07.02" gives "07" and "02".
        if (codigo.contains(".")) {
            item = codigo.substring(0, codigo.indexOf('.'));
            subitem = codigo.substring(codigo.indexOf('.') + 1);
        } else {
            // Without a dot, the last two digits are the subitem: "702" splits into "7" and "02".
            String digitos = codigo.replaceAll("[^0-9]", "");
            item = digitos.substring(0, digitos.length() - 2);
            subitem = digitos.substring(digitos.length() - 2);
        }
        // parseInt drops the item's leading zeros, so "07.02" and "0702" both give "7.02".
        return Integer.parseInt(item) + "." + subitem;
    }

    private Municipio municipio(String codigo) {
        if (codigo == null) {
            return null;
        }
        Municipio municipio = new Municipio();
        // Integer.valueOf throws on non-numeric text, which aborts reading the whole file.
        municipio.setCodIbge(Integer.valueOf(codigo));
        return municipio;
    }

    private Bairro bairro(String nome) {
        if (nome == null) {
            return null;
        }
        Bairro bairro = new Bairro();
        bairro.setNome(nome);
        return bairro;
    }

    private Element filho(Element pai, String nome) {
        if (pai == null) {
            return null;
        }
        // Scans direct children only, so a nested element with the same name is never returned.
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && nome.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Primeiro elemento abaixo de pai com um dos nomes, na ordem dos nomes.
     */
    private Element descendente(Element pai, String... nomes) {
        if (pai == null) {
            return null;
        }
        for (String nome : nomes) {
            // getElementsByTagNameNS lists descendants in document order, so the match is the
            // earliest one at any depth, and a name later in nomes is tried only when no earlier
            // name occurs at all.
            NodeList lista = pai.getElementsByTagNameNS("*", nome);
            if (lista.getLength() > 0) {
                return (Element) lista.item(0);
            }
        }
        return null;
    }

    private Element ancestral(Element elemento, String nome) {
        // Walks up from the parent; the Document node is not an element, and getParentNode returns
        // null above it, which ends the loop.
        for (Node n = elemento.getParentNode(); n != null; n = n.getParentNode()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && nome.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private String texto(Element elemento) {
        if (elemento == null) {
            return null;
        }
        // getTextContent joins the text of all descendants, so a container element yields its
        // children's text concatenated.
        String texto = elemento.getTextContent().trim();
        // Empty or whitespace-only text becomes null, which every caller treats like a missing
        // element.
        return texto.equals("") ? null : texto;
    }

    private Integer inteiro(String valor) {
        // Integer.valueOf accepts only an optional sign and digits; a value like "1.0" throws
        // NumberFormatException.
        return valor == null ? null : Integer.valueOf(valor);
    }

    private Long longo(String valor) {
        // Non-digits are removed first, so formatted documents like "123.456.789-01" parse; a
        // value with no digits at all throws NumberFormatException.
        return valor == null ? null : Long.valueOf(valor.replaceAll("[^0-9]", ""));
    }

    private Double decimal(String valor) {
        // Double.valueOf expects a dot as decimal separator, e.g. "150.75".
        return valor == null ? null : Double.valueOf(valor);
    }

    private java.util.Date data(String valor) throws Exception {
        if (valor == null) {
            return null;
        }
        // Accepts XML Schema lexical date or dateTime text; when the text carries no time zone,
        // toGregorianCalendar uses the default zone to build the Date.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(valor).toGregorianCalendar().getTime();
    }
}
