/*
 * Swing panel for entering and editing one service provider record: document numbers (municipal
 * registration, CNPJ, CPF), name, Simples Nacional option, address, phone and e-mail. setDados
 * fills the widgets from a ClienteFornecedorVO and getDados builds a new one from them, while
 * valida checks the entries and adds messages to the inherited listaErro. The search dialog in
 * pesquisar can fill the document and name fields from a company record and stores that record's
 * id in idPessCdrt. Key and item listeners keep the fields consistent as the user types: CNPJ and
 * CPF exclude each other, the foreign-address checkbox is enabled only while both the registration
 * and CNPJ fields contain a space, and a foreign address locks the document fields. The inherited
 * operacaoTela, set through setOprTela, decides which fields setEditable and the listeners unlock,
 * so it must be set before those run.
 */
package br.gov.obrerel.des.view.telas.clientefornecedor;

import br.gov.obrerel.des.componentes.textfields.CnpjTextField;
import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.EmailTextField;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.InscricaoMunicipalTextField;
import br.gov.obrerel.des.componentes.textfields.TelefoneTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.view.componentes.CadastroEndereco;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaDeclarantePrestador;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaEmpresa;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form panel built on TelaDadosBase; it uses the inherited operacaoTela, listaErro and
 * resetComponents.
 */
public class PnlDadosPrestador extends TelaDadosBase {

    /**
     * Id of the record being edited; setDados sets it, reset clears it, and valida passes it to
     * the DAO duplicate check next to the typed documents.
     */
    private Long idClienteFornecedor;
    /**
     * Id of the company picked in pesquisar or loaded by setDados; getDados writes it to the VO as
     * idEmpresa, and it is null after reset or when the chosen result has no id.
     */
    private Long idPessCdrt;

    /**
     * Builds the widgets, then changes them, so initComponents must run first because it creates
     * every field used here.
     */
    public PnlDadosPrestador() {
        super();
        initComponents();
        // Applies the shared button look to the search button.
        DesLookandFeel.getInstance().formatarJButton(btnPesquisar);
        // Replaces the name field's document with one capped at 150 characters, and the e-mail
        // field's with one capped at 50; any text typed before this is discarded.
        textNomeRazaoSocial.setDocument(new FixedLengthDocument(150));
        textEmail.setDocument(new FixedLengthDocument(50));
        // Loads the address component's own data before the exterior listener is attached.
        cadastroEndereco1.popularDados();

        // Reacts to the foreign-address checkbox of the address component; the whole reaction is
        // skipped when operacaoTela is 3.
        cadastroEndereco1.getCheckExterior().addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {

                if (operacaoTela != 3) {
                    // Turning on a foreign address shows message 20 when the registration field
                    // tests as filled and message 21 when the CNPJ does, then clears all three
                    // document fields and locks them.
                    if (cadastroEndereco1.isEnderecoExterior()) {
                        if (textInscMunicipal.verificarVazio()) {
                            ExibicaoMensagem.exibirMensagem(20);
                        }
                        if (textCnpj.verificarVazio()) {
                            ExibicaoMensagem.exibirMensagem(21);
                        }
                        SwingUtils.resetTextField(textInscMunicipal);
                        SwingUtils.resetTextField(textCnpj);
                        SwingUtils.resetTextField(textCpf);
                        textInscMunicipal.setEditable(false);
                        textCnpj.setEditable(false);
                        textCpf.setEditable(false);
                        // Index 2 of cboSimples is "Não Optante" in the model built in
                        // initComponents, so a foreign provider is forced to not opting in; search
                        // is disabled too.
                        cboSimples.setSelectedIndex(2);
                        btnPesquisar.setEnabled(false);

                    } else {
                        // Turning the checkbox off unlocks the three document fields, resets their
                        // background to the valid colour and re-enables search, but does not
                        // restore the cleared text.
                        textInscMunicipal.setEditable(true);
                        textCnpj.setEditable(true);
                        textCpf.setEditable(true);
                        SwingUtils.getInstance().setBackgroundValido(textInscMunicipal);
                        SwingUtils.getInstance().setBackgroundValido(textCnpj);
                        SwingUtils.getInstance().setBackgroundValido(textCpf);
                        btnPesquisar.setEnabled(true);
                    }
                }

            }
        });

    }

    /**
     * Applies the general edit flag to every input, then overrides it by operacaoTela: 1 keeps the
     * registration field and search open, 2 locks all three document fields and search, 3 locks
     * the registration field and search; other values keep only the flag.
     */
    public void setEditable(boolean edit) {
        cadastroEndereco1.setEditable(edit);
        textCnpj.setEditable(edit);
        textCpf.setEditable(edit);
        textEmail.setEditable(edit);
        textInscMunicipal.setEditable(edit);
        textNomeRazaoSocial.setEditable(edit);
        textTelefone.setEditable(edit);
        cboSimples.setEnabled(edit);
        // These overrides run after the flag, so for example setEditable(false) with operacaoTela
        // 1 still leaves the registration field editable.
        if (operacaoTela == 1) {
            textInscMunicipal.setEditable(true);
            btnPesquisar.setEnabled(true);
        }
        if (operacaoTela == 2) {
            textInscMunicipal.setEditable(false);
            textCnpj.setEditable(false);
            textCpf.setEditable(false);
            btnPesquisar.setEnabled(false);
        }
        if (operacaoTela == 3) {
            textInscMunicipal.setEditable(false);
            btnPesquisar.setEnabled(false);
        }

    }

    /**
     * Validates the panel, adding messages to listaErro and returning false on any error;
     * preenchido tracks blank required fields and valido tracks content errors, and both feed the
     * result at the end.
     */
    public boolean valida() {
        boolean valido = true, preenchido = true;
        boolean BH = false;

        // A failed address check only marks a missing required field, which becomes the single
        // "campos obrigatórios" message near the end.
        if (!cadastroEndereco1.valida()) {
            preenchido = false;
        }

        // The document fields' verificarVazio returns false when the field is taken as blank; in
        // that case the text is cleared and the field painted valid, so a blank document is never
        // validated and reaches the DAO as an empty string.
        if (!textInscMunicipal.verificarVazio()) {
            textInscMunicipal.setText("");
            SwingUtils.getInstance().setBackgroundValido(textInscMunicipal);
        } else if (!textInscMunicipal.validar()) {
            valido = false;
            listaErro.add("A Inscrição Municipal informada não é válida");
        }

        if (!textCnpj.verificarVazio()) {
            textCnpj.setText("");
            SwingUtils.getInstance().setBackgroundValido(textCnpj);
        } else if (!textCnpj.validar()) {
            valido = false;
            listaErro.add("O CNPJ informado não é válido");
        }

        if (!textCpf.verificarVazio()) {
            textCpf.setText("");
            SwingUtils.getInstance().setBackgroundValido(textCpf);
        } else if (!textCpf.validar()) {
            valido = false;
            listaErro.add("O CPF informado não é válido");
        }

        // verifica se a cidade do endereço é Belo Horizonte
        if (getIdCidade() != null && getIdCidade().intValue() == CidadeVO._3106200_BELO_HORIZONTE) {
            BH = true;
        } else {
            BH = false;
        }

        // A filled registration number is an error for any city other than Belo Horizonte.
        if ((!BH) && (textInscMunicipal.verificarVazio())) {
            valido = false;
            listaErro.add("Informar Inscrição Municipal apenas para Belo Horizonte");
        }

        // The DAO replies with an empty string when no conflict is found; otherwise the first
        // character is a code from 1 to 5 and the rest is the related CNPJ or registration number,
        // as the branches below read it.
        String msg = new ClienteFornecedorDAO().verificaExistenciaDocumento(BH, idClienteFornecedor, textInscMunicipal.getText(), textCnpj.getText());

        if (!msg.equals("")) {
            // Codes 1 and 2 mean the registration or the CNPJ is already stored for another
            // document; validation stops at once with false, so the later name, Simples and e-mail
            // checks are not run.
            if (msg.substring(0, 1).equals("1")) {
                listaErro.add("Inscrição Municipal já cadastrada para o CNPJ " + FormatUtils.retornaCnpjComMascara(msg.substring(1)) + ".\nPara alterar a informação selecione a linha correspondente e edite a informação.");
                return false;
            } else if (msg.substring(0, 1).equals("2")) {
                listaErro.add("CNPJ já cadastrado para a Inscrição Municipal " + FormatUtils.formataInscricaoMunicipal(msg.substring(1)) + ".\nPara alterar a informação selecione a linha correspondente e edite a informação.");
                return false;
            } else if (msg.substring(0, 1).equals("3")) {
                // Code 3: the registration belongs to another CNPJ in the municipal database;
                // answering Yes (option 0) replaces the typed CNPJ with the suggested one and
                // validation goes on, answering No stops with false and focuses the registration
                // field.
                if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Esta Inscrição Municipal consta no banco da Prefeitura vinculada ao CNPJ "
                        + FormatUtils.retornaCnpjComMascara(msg.substring(1)) + ".\nDeseja prosseguir utilizando o CNPJ sugerido?", "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) {
                    textCnpj.setText(msg.substring(1));
                } else {
                    listaErro.add("Informe outro CNPJ e/ou Inscrição Municipal.");
                    textInscMunicipal.requestFocus();
                    return false;
                }
            } else if (msg.substring(0, 1).equals("4")) {
                // Code 4: the CNPJ is linked to another registration; Yes copies the suggested
                // registration into the field, and No simply continues without adding an error.
                if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Este CNPJ consta no banco da Prefeitura vinculado à Inscrição Municipal "
                        + FormatUtils.formataInscricaoMunicipal(msg.substring(1)) + ".\nDeseja prosseguir utilizando a Inscrição Municipal sugerida?", "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) {
                    textInscMunicipal.setText(msg.substring(1));
                }
            } else if (msg.substring(0, 1).equals("5")) {
                // Code 5: the CNPJ has several registrations; Yes opens the search with the list
                // dialog allowed so the user can pick one, No stops with false and focuses the
                // CNPJ field.
                if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Este CNPJ consta no banco da Prefeitura vinculado a outras Inscrições Municipais.\nDeseja selecionar uma delas?",
                        "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) {
                    pesquisar(true);
                } else {
                    listaErro.add("Informe um outro CNPJ e/ou Inscrição Municipal.");
                    textCnpj.requestFocus();
                    return false;
                }
            }
        }


        // Name and Simples option are required; Validadora reports them as blank, which only sets
        // preenchido.
        if (!Validadora.getInstance().validarVazio(textNomeRazaoSocial)) {
            preenchido = false;
        }

        if (!Validadora.getInstance().validarVazio(cboSimples)) {
            preenchido = false;
        }

        // E-mail is optional: it is validated only when it tests as filled, otherwise its
        // background is reset to valid.
        if (textEmail.verificarVazio()) {
            if (!textEmail.validar()) {
                listaErro.add("O e-mail informado não é válido");
                valido = false;
            }
        } else {
            SwingUtils.getInstance().setBackgroundValido(textEmail);
        }

        // All blank required fields produce one shared message rather than one per field.
        if (!preenchido) {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }

        return valido;
    }

    /**
     * The Simples option is stored as the combo index: 0 "<Selecione>", 1 "ME/EPP", 2 "Não
     * Optante", 3 "MEI", and -1 after the check in cboSimplesItemStateChanged clears it.
     */
    public Integer getSimplesNacional() {
        return cboSimples.getSelectedIndex();
    }

    /**
     * Selects the combo entry at the given index; the value is unboxed, so null is not accepted.
     */
    public void setSimplesNacional(Integer simples) {
        cboSimples.setSelectedIndex(simples);
    }

    public String getCnpj() {
        return textCnpj.getText();
    }

    public void setCnpj(String cnpj) {
        textCnpj.setText(cnpj);
    }

    public String getCpf() {
        return textCpf.getText();
    }

    public void setCpf(String cpf) {
        textCpf.setText(cpf);
    }

    public String getEmail() {
        return textEmail.getText();
    }

    public void setEmail(String email) {
        textEmail.setText(email);
    }

    public String getInscMunicipal() {
        return textInscMunicipal.getText();
    }

    public void setInscMunicipal(String inscMunicipal) {
        textInscMunicipal.setText(inscMunicipal);
    }

    public String getNomeRazaoSocial() {
        return textNomeRazaoSocial.getText();
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        textNomeRazaoSocial.setText(nomeRazaoSocial);
    }

    public String getTelefone() {
        return textTelefone.getText();
    }

    public void setTelefone(String telefone) {
        textTelefone.setText(telefone);
    }

    /**
     * The address accessors below forward to the CadastroEndereco component.
     */
    public String getCep() {
        return cadastroEndereco1.getCep();
    }

    public void setCep(String cep) {
        cadastroEndereco1.setCep(cep);
    }

    public String getBairro() {
        return cadastroEndereco1.getBairro();
    }

    public void setBairro(String bairro) {
        cadastroEndereco1.setBairro(bairro);
    }

    public String getComplemento() {
        return cadastroEndereco1.getComplemento();
    }

    public void setComplemento(String complemento) {
        cadastroEndereco1.setComplemento(complemento);
    }

    public String getLogradouro() {
        return cadastroEndereco1.getLogradouro();
    }

    public void setLogradouro(String logradouro) {
        cadastroEndereco1.setLogradouro(logradouro);
    }

    /**
     * The number is read back as an Integer although setNumero takes a String.
     */
    public Integer getNumero() {
        return cadastroEndereco1.getNumero();
    }

    public void setNumero(String numero) {
        cadastroEndereco1.setNumero(numero);
    }

    public String getCidade() {
        return cadastroEndereco1.getCidade();
    }

    public Integer getIdCidade() {
        return cadastroEndereco1.getIdCidade();
    }

    public void setIdCidade(Integer idCidade) {
        cadastroEndereco1.setIdCidade(idCidade);
    }

    public void setUF(String sigUf) {
        cadastroEndereco1.setUF(sigUf);
    }

    public String getUF() {
        return cadastroEndereco1.getUf();
    }

    /**
     * Company id chosen through the search or loaded from the record.
     */
    public Long getIdPessCdrt() {
        return idPessCdrt;
    }

    public void setIdPessCdrt(Long idPessCdrt) {
        this.idPessCdrt = idPessCdrt;
    }

    /**
     * Looks up the company matching the typed documents and, if one is chosen, copies its data
     * into the panel; abrirDlgPesquisa decides whether the result list may open when several
     * results match.
     */
    private void pesquisar(boolean abrirDlgPesquisa) {
        //mostra o dialog de pesquisa
        final DlgPesquisaEmpresa pesquisaPessoa = new DlgPesquisaEmpresa(FrmPrincipal.getInstance(), true, false);
        final Thread thread = new Thread() {
            @Override
            public void run() {
                SwingUtils.getInstance().centralizar(pesquisaPessoa);
                pesquisaPessoa.setVisible(true);
            }
        };

        // Searches by the first document whose text has no space, in the order registration (type
        // 1), CNPJ (type 2), CPF (type 3); e.g. a typed CNPJ with a blank registration field runs
        // a type 2 search on the CNPJ.
        if (!textInscMunicipal.getText().contains(" ")) {
            pesquisaPessoa.setTipoPesquisa(1);
            pesquisaPessoa.setTextPesquisa(textInscMunicipal.getText());
            pesquisaPessoa.pesquisar();
        } else if (!textCnpj.getText().contains(" ")) {
            pesquisaPessoa.setTipoPesquisa(2);
            pesquisaPessoa.setTextPesquisa(textCnpj.getText());
            pesquisaPessoa.pesquisar();
        } else if (!textCpf.getText().contains(" ")) {
            pesquisaPessoa.setTipoPesquisa(3);
            pesquisaPessoa.setTextPesquisa(textCpf.getText());
            pesquisaPessoa.pesquisar();
        }


        // A single result is selected without showing the dialog; several results open it only
        // when abrirDlgPesquisa is true, so Enter in the registration field (false) never lists
        // several results.
        if (pesquisaPessoa.getNumResultados() == 1) {
            pesquisaPessoa.setPrimeiroSelecionado();
        } else if ((pesquisaPessoa.getNumResultados() > 1) && (abrirDlgPesquisa)) {
            SwingUtils.getInstance().centralizar(pesquisaPessoa);
            pesquisaPessoa.setVisible(true);
        }

        // When all three documents contain a space no search was run above, so the dialog is shown
        // for the user to search in it directly.
        if (textInscMunicipal.getText().contains(" ") && textCnpj.getText().contains(" ") && textCpf.getText().contains(" ")) {
            SwingUtils.getInstance().centralizar(pesquisaPessoa);
            pesquisaPessoa.setVisible(true);
        }

        // Null when nothing was selected, in which case the panel is left unchanged.
        EmpresaVO p = pesquisaPessoa.getPessoaSelecionada();

        if (p != null) {
            if (p.getId() != null) {
                // A company with an id becomes the linked company and its registration number is
                // copied into the field before the comparison below.
                this.idPessCdrt = p.getId();

                this.setInscMunicipal(p.getInscMunicipal());

                // When the field now shows the company's registration, CNPJ, CPF and name are
                // copied directly.
                if ((this.textInscMunicipal.getText() == null) || ((this.textInscMunicipal.getText() != null)
                        && (this.textInscMunicipal.getText().equals(p.getInscMunicipal())))) {
                    this.setCnpj(p.getCnpj());
                    this.setCpf(p.getCpf());
                    this.setNomeRazaoSocial(p.getNomeRazaoSocial());
                } else if ((this.textInscMunicipal.getText() != null)
                        && (!this.textInscMunicipal.getText().equals(p.getInscMunicipal()))) {
                    // Otherwise the user is asked before CNPJ, CPF and name are copied; answering
                    // No keeps them but idPessCdrt and the registration field have already been
                    // changed.
                    if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Esta Inscrição Municipal consta no banco da Prefeitura vinculada ao CNPJ "
                            + p.getCnpj() + ". Deseja continuar?", "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) {
                        this.setCnpj(p.getCnpj());
                        this.setCpf(p.getCpf());
                        this.setNomeRazaoSocial(p.getNomeRazaoSocial());
                    }
                }

            } else {
                // A selected company without an id unlinks the panel and clears only the name,
                // leaving the documents as typed.
                this.idPessCdrt = null;
                this.textNomeRazaoSocial.setText("");
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates and configures every widget and registers its listeners; this must finish before
        // any other method touches the fields.
        btnPesquisar = new JButton();
        jLabel3 = new JLabel();
        textNomeRazaoSocial = new JTextField();
        jLabel4 = new JLabel();
        jLabel16 = new JLabel();
        jLabel21 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        cadastroEndereco1 = new CadastroEndereco();
        // The masked fields' constructors can throw ParseException; each one is caught and printed
        // separately so the remaining fields are still built.
        try {
            textCpf = new CpfTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            textCnpj = new CnpjTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            textInscMunicipal = new InscricaoMunicipalTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            textTelefone = new TelefoneTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        textEmail = new EmailTextField();
        lblSimples = new JLabel();
        cboSimples = new JComboBox<String>();

        setBackground(new Color(255, 255, 255));

        btnPesquisar.setBackground(new Color(255, 255, 255));
        // Icon-only search button; its mnemonic is Alt+P.
        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar2.png"))); // NOI18N
        btnPesquisar.setMnemonic('P');
        btnPesquisar.setText(" ");
        btnPesquisar.setBorder(null);
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        jLabel3.setText("CNPJ");

        jLabel4.setText("Nome/Razão social");

        jLabel16.setText("Telefone");

        jLabel21.setText("E-mail");

        jLabel2.setText("Inscrição municipal");

        jLabel1.setText("CPF");

        // Key listeners on CPF, CNPJ and registration keep the mutual exclusions up to date after
        // every key release.
        textCpf.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textCpfKeyReleased(evt);
            }
        });

        textCnpj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textCnpjActionPerformed(evt);
            }
        });
        textCnpj.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textCnpjKeyReleased(evt);
            }
        });

        textInscMunicipal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textInscMunicipalActionPerformed(evt);
            }
        });
        textInscMunicipal.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textInscMunicipalKeyReleased(evt);
            }
        });

        lblSimples.setText("Simples Nacional");

        // Item order matters: code reads the option by index, with index 2 ("Não Optante") treated
        // specially elsewhere.
        cboSimples.setModel(new DefaultComboBoxModel<String>(new String[]{"<Selecione>", "ME/EPP", "Não Optante", "MEI"}));
        cboSimples.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSimplesItemStateChanged(evt);
            }
        });

        // Horizontal layout rows: registration, CNPJ, CPF and search button; name and Simples
        // combo; the address block; phone and e-mail.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(2, layout.createSequentialGroup()
                                                .add(0, 0, Short.MAX_VALUE)
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(cadastroEndereco1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(layout.createSequentialGroup()
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(jLabel2)
                                                                        .add(textInscMunicipal, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(jLabel3)
                                                                        .add(textCnpj, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(layout.createSequentialGroup()
                                                                                .add(textCpf, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                                .add(btnPesquisar))
                                                                        .add(jLabel1)))
                                                        .add(layout.createSequentialGroup()
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(jLabel4)
                                                                        .add(textNomeRazaoSocial, GroupLayout.PREFERRED_SIZE, 428, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(cboSimples, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                        .add(lblSimples)))))
                                        .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                                        .add(layout.createSequentialGroup()
                                                                .add(jLabel16, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.RELATED, 297, GroupLayout.PREFERRED_SIZE))
                                                        .add(2, layout.createSequentialGroup()
                                                                .add(textTelefone, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(jLabel21)
                                                                        .add(textEmail, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE))))
                                                .add(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertical order matches the rows above, each label row sitting directly over its fields.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel2)
                                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel3)
                                                .add(jLabel1)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.CENTER)
                                        .add(btnPesquisar)
                                        .add(textCpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(textCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(textInscMunicipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel4)
                                        .add(lblSimples))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(textNomeRazaoSocial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(cboSimples, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cadastroEndereco1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel16)
                                        .add(jLabel21))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(textTelefone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(textEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(33, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Button search may open the result list when several companies match.
     */
    private void btnPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        pesquisar(true);
    }//GEN-LAST:event_btnPesquisarActionPerformed

    /**
     * Enter in the registration field searches but only auto-selects a single result.
     */
    private void textInscMunicipalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textInscMunicipalActionPerformed
        pesquisar(false);
    }//GEN-LAST:event_textInscMunicipalActionPerformed

    /**
     * Enter in the CNPJ field does nothing.
     */
    private void textCnpjActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textCnpjActionPerformed
    }//GEN-LAST:event_textCnpjActionPerformed

    /**
     * A CNPJ with no space in its text disables and clears CPF, and one containing a space
     * re-enables it, so only one of the two can be filled.
     */
    private void textCnpjKeyReleased(KeyEvent evt) {//GEN-FIRST:event_textCnpjKeyReleased
        if (textCnpj.getText().contains(" ")) {
            textCpf.setEnabled(true);
        } else {
            textCpf.setEnabled(false);
            textCpf.setText("");
        }

        // The foreign-address checkbox is enabled only while both registration and CNPJ contain a
        // space; otherwise it is unticked, which fires the exterior listener, and disabled.
        if (textInscMunicipal.getText().contains(" ") && textCnpj.getText().contains(" ")) {
            cadastroEndereco1.getCheckExterior().setEnabled(true);
        } else {
            cadastroEndereco1.getCheckExterior().setSelected(false);
            cadastroEndereco1.getCheckExterior().setEnabled(false);
        }
    }//GEN-LAST:event_textCnpjKeyReleased

    /**
     * Mirror of the CNPJ rule: a CPF with no space disables and clears CNPJ.
     */
    private void textCpfKeyReleased(KeyEvent evt) {//GEN-FIRST:event_textCpfKeyReleased
        if (textCpf.getText().contains(" ")) {
            textCnpj.setEnabled(true);
        } else {
            textCnpj.setEnabled(false);
            textCnpj.setText("");
        }
    }//GEN-LAST:event_textCpfKeyReleased

    /**
     * Same checkbox rule as in the CNPJ handler, run when the registration field changes.
     */
    private void textInscMunicipalKeyReleased(KeyEvent evt) {//GEN-FIRST:event_textInscMunicipalKeyReleased
        if (textInscMunicipal.getText().contains(" ") && textCnpj.getText().contains(" ")) {
            cadastroEndereco1.getCheckExterior().setEnabled(true);
        } else {
            cadastroEndereco1.getCheckExterior().setSelected(false);
            cadastroEndereco1.getCheckExterior().setEnabled(false);
        }
    }//GEN-LAST:event_textInscMunicipalKeyReleased

    /**
     * Options 1 ("ME/EPP") and 3 ("MEI") need a CNPJ; if the CNPJ contains a space the selection
     * is cleared to -1 and a warning is shown, while 0 and 2 are always allowed.
     */
    private void cboSimplesItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSimplesItemStateChanged
        int index = cboSimples.getSelectedIndex();
        if ((index > 0) && (textCnpj.getText().contains(" ")) && cboSimples.getSelectedIndex() != 2) {
            // Clearing to -1 fires this listener again, but index -1 fails the index > 0 test, so
            // it does not loop.
            cboSimples.setSelectedIndex(-1);
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Para se enquadrar no Simples Nacional\né necessário informar o CNPJ da empresa", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_cboSimplesItemStateChanged

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnPesquisar;
    /**
     * Address sub-form that owns CEP, street, number, city, state, country and the foreign-address
     * checkbox.
     */
    private CadastroEndereco cadastroEndereco1;
    private JComboBox<String> cboSimples;
    private JLabel jLabel1;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel lblSimples;
    private CnpjTextField textCnpj;
    private CpfTextField textCpf;
    private EmailTextField textEmail;
    private InscricaoMunicipalTextField textInscMunicipal;
    private JTextField textNomeRazaoSocial;
    private TelefoneTextField textTelefone;

    // End of variables declaration//GEN-END:variables
    public void reset() {
        resetComponents(this.getComponents());
        cadastroEndereco1.reset();
        idClienteFornecedor = null;
        idPessCdrt = null;
        textInscMunicipal.setEditable(true);
        textCpf.setEditable(true);
        textCnpj.setEditable(true);
        // The document fields are reset again after resetComponents so their state matches a fresh
        // entry.
        SwingUtils.resetTextField(textInscMunicipal);
        SwingUtils.resetTextField(textCpf);
        SwingUtils.resetTextField(textCnpj);
    }

    /**
     * Fills the panel from a record; the argument must be a ClienteFornecedorVO or the cast throws
     * ClassCastException.
     */
    public void setDados(Object vo) {

        ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) vo;
        idClienteFornecedor = clienteFornecedorVO.getId();
        setTelefone(clienteFornecedorVO.getTelefone());
        setCnpj(clienteFornecedorVO.getCnpj());
        setCpf(clienteFornecedorVO.getCpf());
        setInscMunicipal(clienteFornecedorVO.getInscMunicipal());
        setNomeRazaoSocial(clienteFornecedorVO.getNomeRazaoSocial());
        // The record's company id becomes idPessCdrt, so getDados sends it back unchanged unless a
        // search replaces it.
        setIdPessCdrt(clienteFornecedorVO.getIdEmpresa());

        // A record with a city id is loaded as a domestic address with every field; without one it
        // is loaded as a foreign address with only the street and country code.
        if (clienteFornecedorVO.getIdCidade() != null) {
            cadastroEndereco1.setEnderecoExterior(false);
            // The CEP is flagged as already filled for every operacaoTela except 3.
            if (operacaoTela != 3) {
                cadastroEndereco1.setCepPreenchido(true);
            }
            setBairro(clienteFornecedorVO.getBairro());
            setCep(clienteFornecedorVO.getCep());
            setComplemento(clienteFornecedorVO.getComplemento());
            // A null number is skipped rather than converted, leaving the field as it was.
            if (clienteFornecedorVO.getNum() != null) {
                setNumero(clienteFornecedorVO.getNum().toString());
            }
            setUF(clienteFornecedorVO.getUf());
            setIdCidade(clienteFornecedorVO.getIdCidade());
            setLogradouro(clienteFornecedorVO.getLogradouro());
            cadastroEndereco1.setCodPais(clienteFornecedorVO.getCodPais());
        } else {
            cadastroEndereco1.setEnderecoExterior(true);
            setLogradouro(clienteFornecedorVO.getLogradouro());
            cadastroEndereco1.setCodPais(clienteFornecedorVO.getCodPais());
        }

        // Set last so the Simples index and e-mail are applied after the address; the index is
        // unboxed and cannot be null.
        setSimplesNacional(clienteFornecedorVO.getSimplesNacional());
        setEmail(clienteFornecedorVO.getEMail());

    }

    /**
     * Builds a new ClienteFornecedorVO from the current widgets on each call, including the two
     * stored ids and the foreign-address flag from the address component.
     */
    public BaseVO getDados() {
        ClienteFornecedorVO clienteFornecedorVO = new ClienteFornecedorVO();

        clienteFornecedorVO.setId(idClienteFornecedor);
        clienteFornecedorVO.setIdEmpresa(idPessCdrt);
        clienteFornecedorVO.setBairro(getBairro());
        clienteFornecedorVO.setCep(getCep());
        clienteFornecedorVO.setCnpj(getCnpj());
        clienteFornecedorVO.setCpf(getCpf());
        clienteFornecedorVO.setComplemento(getComplemento());
        clienteFornecedorVO.setEMail(getEmail());
        clienteFornecedorVO.setInscMunicipal(getInscMunicipal());
        clienteFornecedorVO.setNomeRazaoSocial(getNomeRazaoSocial());
        // The number comes back as an Integer from the address component.
        clienteFornecedorVO.setNum(getNumero());
        clienteFornecedorVO.setLogradouro(getLogradouro());
        clienteFornecedorVO.setCodPais(cadastroEndereco1.getCodPais());
        clienteFornecedorVO.setSimplesNacional(getSimplesNacional());
        clienteFornecedorVO.setTelefone(getTelefone());
        clienteFornecedorVO.setUf(getUF());
        clienteFornecedorVO.setIdCidade(getIdCidade());
        clienteFornecedorVO.setExterior(cadastroEndereco1.isEnderecoExterior());

        return clienteFornecedorVO;
    }

    /**
     * Stores the operation mode and passes it to the address component; call it before setEditable
     * or setDados, since both read operacaoTela.
     */
    public void setOprTela(int opr) {
        operacaoTela = opr;
        cadastroEndereco1.setOperacaoTela(operacaoTela);
    }

    /**
     * Returns a new search dialog on every call.
     */
    public AbstractPesquisa getTelaPesquisa() {
        return new DlgPesquisaDeclarantePrestador();
    }

    /**
     * The registration field receives focus first, matching its place at the start of the first
     * row.
     */
    public JComponent getComponenteFocoInicial() {
        return textInscMunicipal;
    }

}
