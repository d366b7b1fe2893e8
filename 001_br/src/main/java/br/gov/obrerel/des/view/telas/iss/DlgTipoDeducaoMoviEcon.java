package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgTipoDeducaoMoviEcon extends JDialog {

    private int aliquotaDedutivel = 0;

    public DlgTipoDeducaoMoviEcon(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {buttonConfirmar, buttonCancelar});
    }

    /**
     * Retorna a aliquota (3 ou 5) sobre a qual a deducao sera aplicada; 0 quando cancelado
     */
    public int getAliquotaDedutivel() {
        return aliquotaDedutivel;
    }

    private void initComponents() {
        grupoAliquota = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        radioTres = new JRadioButton();
        radioCinco = new JRadioButton();
        pnlConfirmacao = new JPanel();
        buttonConfirmar = new JButton();
        buttonCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dedução Lei 9.799/09");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Base de cálculo da dedução"));

        jLabel1.setText("Informe a alíquota dos serviços sobre os quais a dedução será aplicada:");

        grupoAliquota.add(radioTres);
        radioTres.setSelected(true);
        radioTres.setText("Serviços tributados a 3%");

        grupoAliquota.add(radioCinco);
        radioCinco.setText("Serviços tributados a 5%");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(radioTres)
                    .add(radioCinco))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(radioTres)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(radioCinco)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

        buttonConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        buttonConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        buttonCancelar.setName("botao cancelar");
        buttonCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlConfirmacaoLayout = new GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        pnlConfirmacaoLayout.setHorizontalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlConfirmacaoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(buttonConfirmar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttonCancelar)
                .addContainerGap())
        );
        pnlConfirmacaoLayout.setVerticalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(buttonConfirmar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .add(buttonCancelar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void buttonConfirmarActionPerformed(ActionEvent evt) {
        if (radioTres.isSelected()) {
            aliquotaDedutivel = 3;
        } else {
            aliquotaDedutivel = 5;
        }
        dispose();
    }

    private void buttonCancelarActionPerformed(ActionEvent evt) {
        aliquotaDedutivel = 0;
        dispose();
    }

    private JButton buttonCancelar;
    private JButton buttonConfirmar;
    private ButtonGroup grupoAliquota;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel pnlConfirmacao;
    private JRadioButton radioCinco;
    private JRadioButton radioTres;
}
