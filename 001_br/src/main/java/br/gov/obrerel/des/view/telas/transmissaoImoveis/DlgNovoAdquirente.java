/*
 * Collects one acquirer, a CNPJ or CPF plus a name, in a dialog. Key listeners on the two document
 * fields enable, or disable and clear, the other field. Confirm runs valida, shows every collected
 * error in one message box, and on success stores a three-element list and disposes the dialog;
 * Cancel stores null. The caller reads getDadosAdquirente after the dialog closes, which for a
 * modal dialog is when setVisible returns.
 */
package br.gov.obrerel.des.view.telas.transmissaoImoveis;

import br.gov.obrerel.des.componentes.textfields.CnpjTextField;
import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.utils.FormatUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Informa um adquirente do imovel transmitido: CNPJ ou CPF e nome.
 */
public class DlgNovoAdquirente extends JDialog {

    /**
     * Result for the caller: null until Confirm succeeds, set to null by Cancel, and still null
     * when the window is closed from its title bar, since DISPOSE_ON_CLOSE runs neither button
     * handler.
     */
    private List<String> dadosAdquirente;

    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private CnpjTextField textCnpj;
    private CpfTextField textCpf;
    private JTextField textNome;

    public DlgNovoAdquirente(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnConfirmar, btnCancelar});
        // Installed after initComponents so it replaces the document the name field was created
        // with; 100 is the value handed to FixedLengthDocument.
        textNome.setDocument(new FixedLengthDocument(100));
        // Runs after initComponents, so pack() has already given the dialog its size.
        SwingUtils.getInstance().centralizar(this);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        // Both masked fields are built inside the try because their constructors declare
        // ParseException, which is only printed here.
        try {
            textCnpj = new CnpjTextField();
            textCpf = new CpfTextField();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        textNome = new JTextField();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar adquirente");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Adquirente"));

        jLabel1.setText("CNPJ");

        jLabel2.setText("CPF");

        jLabel3.setText("Nome/Razão social");

        // Uses keyReleased so the handler sees the field text after the keystroke has been
        // applied.
        textCnpj.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textCnpjKeyReleased(evt);
            }
        });

        textCpf.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textCpfKeyReleased(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Inside the titled panel, CNPJ at 130 px and CPF at 110 px sit side by side, with the 360
        // px name field below them.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(textCnpj, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(textCpf, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel3)
                    .add(textNome, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textCpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        // Alt+C confirms; Alt+A below cancels.
        btnConfirmar.setMnemonic('C');
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.setMnemonic('A');
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel stretches to the dialog width and the two buttons sit at its trailing edge
        // underneath.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnConfirmar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnConfirmar)
                    .add(btnCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Dados do adquirente informado: CNPJ (ou null), CPF (ou null) e nome; null se cancelado.
     */
    public List<String> getDadosAdquirente() {
        return dadosAdquirente;
    }

    /**
     * Adds messages to erros and returns true only when the list is empty afterwards; the caller
     * passes a fresh list. A document field counts as filled when verificarVazio() returns true,
     * the same test btnConfirmarActionPerformed uses when building the result.
     */
    private boolean valida(List<String> erros) {
        boolean cnpjPreenchido = textCnpj.verificarVazio();
        boolean cpfPreenchido = textCpf.verificarVazio();
        // The chain reports at most one document error and checks CNPJ before CPF, so if both are
        // filled and the CNPJ fails, the CPF is not validated. Only when the whole chain passes
        // are both fields painted valid.
        if (!cnpjPreenchido && !cpfPreenchido) {
            erros.add("Informe o CNPJ ou o CPF do adquirente");
        } else if (cnpjPreenchido && !textCnpj.validar()) {
            erros.add("CNPJ inválido");
        } else if (cpfPreenchido && !textCpf.validar()) {
            erros.add("CPF inválido");
        } else {
            SwingUtils.getInstance().setBackgroundValido(textCnpj);
            SwingUtils.getInstance().setBackgroundValido(textCpf);
        }
        // The name check is independent of the chain: with both documents and the name blank, the
        // list ends with two messages.
        if (textNome.getText().trim().length() == 0) {
            SwingUtils.getInstance().setBackgroundInvalidoVazio(textNome);
            erros.add("Informe o nome do adquirente");
        } else {
            SwingUtils.getInstance().setBackgroundValido(textNome);
        }
        return erros.isEmpty();
    }

    private void btnConfirmarActionPerformed(ActionEvent evt) {
        List<String> erros = new ArrayList<String>();
        if (!valida(erros)) {
            // Joins the errors into one text, each prefixed by a fixed marker character and ending
            // in a newline, so the box lists them one per line.
            String msg = "";
            for (String erro : erros) {
                msg = msg.concat("\u25CF " + erro + "\n");
            }
            JOptionPane.showMessageDialog(this, msg, "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Callers rely on this order: index 0 is the unmasked CNPJ or null, index 1 the unmasked
        // CPF or null, index 2 the trimmed name. Both documents can be present if both were filled
        // and passed validation.
        dadosAdquirente = new ArrayList<String>();
        dadosAdquirente.add(textCnpj.verificarVazio() ? FormatUtils.retirarMascaraCnpj(textCnpj.getText()) : null);
        dadosAdquirente.add(textCpf.verificarVazio() ? FormatUtils.retirarMascaraCpf(textCpf.getText()) : null);
        dadosAdquirente.add(textNome.getText().trim());
        // Closing the dialog ends a modal setVisible call, returning control to the caller that
        // reads the result.
        dispose();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        // Clears the result so the caller sees a cancelled dialog as null.
        dadosAdquirente = null;
        dispose();
    }

    /**
     * While the CNPJ text still contains a space, CPF stays enabled; once no space remains, CPF is
     * disabled and emptied, so the result carries only the CNPJ.
     */
    private void textCnpjKeyReleased(KeyEvent evt) {
        if (textCnpj.getText().contains(" ")) {
            textCpf.setEnabled(true);
        } else {
            textCpf.setEnabled(false);
            textCpf.setText("");
        }
    }

    /**
     * Mirrors textCnpjKeyReleased: CPF text without any space disables and clears the CNPJ field.
     */
    private void textCpfKeyReleased(KeyEvent evt) {
        if (textCpf.getText().contains(" ")) {
            textCnpj.setEnabled(true);
        } else {
            textCnpj.setEnabled(false);
            textCnpj.setText("");
        }
    }

}
