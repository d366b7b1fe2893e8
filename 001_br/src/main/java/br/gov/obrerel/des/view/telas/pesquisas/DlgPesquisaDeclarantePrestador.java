/*
 * Search dialog that builds an EmpresaVO criterion from one of four inputs chosen in a combo box:
 * name, municipal registration, CNPJ or CPF. The combo's selected index drives every step.
 * exibirCampo shows only the matching input, getComponenteFocoInicial returns it, validarCampo
 * checks it and getDados copies its unmasked value into the EmpresaVO. A click on the search
 * button or Enter runs validation first, then the inherited pesquisar, which stores the result
 * list and closes the dialog.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.textfields.AbstractFormattedTextField;
import br.gov.obrerel.des.componentes.textfields.CnpjTextField;
import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.InscricaoMunicipalTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgPesquisaDeclarantePrestador extends AbstractPesquisa {

    /**
     * These values equal the combo item indices set in initComponents, so the item order and the
     * constants must change together; e.g. "CNPJ", the third item, is index 2 = _2_CNPJ.
     */
    public static final int _0_NOME = 0;
    public static final int _1_INSCRICAO_MUNICIPAL = 1;
    public static final int _2_CNPJ = 2;
    public static final int _3_CPF = 3;

    private JButton btnPesquisar;
    private JComboBox cboTipoPesquisa;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel panel;
    private CnpjTextField textCnpj;
    private CpfTextField textCpf;
    private InscricaoMunicipalTextField textInscMunicipal;
    private JTextField textNome;

    public DlgPesquisaDeclarantePrestador() {
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnPesquisar);
        // As the default button, Enter typed in any field runs the same validation and search as a
        // click.
        getRootPane().setDefaultButton(btnPesquisar);
        // Must run after initComponents, since it reads the combo and all four fields; with the
        // combo on its first item (index 0) only textNome starts visible.
        exibirCampo();
    }

    private void initComponents() {
        panel = new JPanel();
        jLabel1 = new JLabel();
        cboTipoPesquisa = new JComboBox();
        jLabel2 = new JLabel();
        textNome = new JTextField();
        // The formatted fields' constructors declare ParseException, which is only printed here.
        try {
            textInscMunicipal = new InscricaoMunicipalTextField();
            textCnpj = new CnpjTextField();
            textCpf = new CpfTextField();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        btnPesquisar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar");

        panel.setBorder(BorderFactory.createTitledBorder("Pesquisa"));

        jLabel1.setText("Pesquisar por");

        // Item order sets the indices compared with _0_NOME to _3_CPF everywhere else in this
        // class.
        cboTipoPesquisa.setModel(new DefaultComboBoxModel(new String[] { "Nome/Razão social", "Inscrição municipal", "CNPJ", "CPF" }));
        cboTipoPesquisa.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboTipoPesquisaItemStateChanged(evt);
            }
        });

        jLabel2.setText("Texto da pesquisa");

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        // All four inputs share one column and one row, so they lie on top of each other;
        // exibirCampo keeps just one visible, which looks like a single field that changes type.
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(cboTipoPesquisa, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(textNome, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .add(textInscMunicipal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(textCnpj, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .add(textCpf, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(cboTipoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textInscMunicipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textCpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png")));
        btnPesquisar.setBorder(null);
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnPesquisar))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnPesquisar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Each field is visible only when the index equals its constant; for index -1 (no selection)
     * none is visible.
     */
    private void exibirCampo() {
        int tipo = cboTipoPesquisa.getSelectedIndex();
        textNome.setVisible(tipo == _0_NOME);
        textInscMunicipal.setVisible(tipo == _1_INSCRICAO_MUNICIPAL);
        textCnpj.setVisible(tipo == _2_CNPJ);
        textCpf.setVisible(tipo == _3_CPF);
    }

    private void cboTipoPesquisaItemStateChanged(ItemEvent evt) {
        // A change of selection fires DESELECTED for the old item and SELECTED for the new one;
        // filtering on SELECTED does the swap and the focus move once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            exibirCampo();
            // Runs after exibirCampo so focus goes to the field that has just become visible.
            getComponenteFocoInicial().requestFocus();
        }
    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        if (validarCampo()) {
            pesquisar();
        }
    }

    /**
     * Checks only the field getComponenteFocoInicial returns for the current index. Formatted
     * fields must pass verificarVazio; CNPJ and CPF must then also pass their own validar, while
     * the registration number needs only the emptiness check. The name field fails when blank
     * after trimming, e.g. "   ", and gets the invalid background; otherwise its background is
     * reset to valid.
     */
    private boolean validarCampo() {
        JComponent campo = getComponenteFocoInicial();
        if (campo instanceof AbstractFormattedTextField) {
            AbstractFormattedTextField documento = (AbstractFormattedTextField) campo;
            if (!documento.verificarVazio()) {
                return false;
            }
            if (documento == textCnpj) {
                return textCnpj.validar();
            }
            if (documento == textCpf) {
                return textCpf.validar();
            }
            return true;
        }
        if (textNome.getText().trim().length() == 0) {
            SwingUtils.getInstance().setBackgroundInvalidoVazio(textNome);
            return false;
        }
        SwingUtils.getInstance().setBackgroundValido(textNome);
        return true;
    }

    @Override
    public Object getDados() {
        // Only the property for the selected criterion is set, with the mask removed and spaces
        // trimmed; the other properties stay as a new EmpresaVO leaves them.
        EmpresaVO pessoa = new EmpresaVO();
        switch (cboTipoPesquisa.getSelectedIndex()) {
            case _1_INSCRICAO_MUNICIPAL:
                pessoa.setInscMunicipal(FormatUtils.retirarMascaraInscricaoMunicipal(textInscMunicipal.getText()).trim());
                break;
            case _2_CNPJ:
                pessoa.setCnpj(FormatUtils.retirarMascaraCnpj(textCnpj.getText()).trim());
                break;
            case _3_CPF:
                pessoa.setCpf(FormatUtils.retirarMascaraCpf(textCpf.getText()).trim());
                break;
            // Covers index 0 (name) and any index not matched above, such as -1.
            default:
                pessoa.setNomeRazaoSocial(textNome.getText().trim());
                break;
        }
        return pessoa;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        // Uses the same index mapping as exibirCampo and getDados, so for indices 0 to 3 the field
        // focused, validated and read is the one on screen.
        switch (cboTipoPesquisa.getSelectedIndex()) {
            case _1_INSCRICAO_MUNICIPAL:
                return textInscMunicipal;
            case _2_CNPJ:
                return textCnpj;
            case _3_CPF:
                return textCpf;
            default:
                return textNome;
        }
    }

}
