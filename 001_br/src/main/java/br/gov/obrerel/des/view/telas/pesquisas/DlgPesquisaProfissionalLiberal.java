/*
 * Search dialog that takes a professional's name and turns it into a ProfissionalLiberalVO tied to
 * the declarant selected in the main window. The search button, which is also triggered by Enter,
 * rejects a blank name by colouring the field through SwingUtils; otherwise it clears that colour
 * and calls the inherited pesquisar(). getDados then builds the VO from the same trimmed field.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgPesquisaProfissionalLiberal extends AbstractPesquisa {

    private JButton btnPesquisar;
    private JLabel jLabel1;
    private JPanel panel;
    private JTextField textNome;

    public DlgPesquisaProfissionalLiberal() {
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnPesquisar);
        // As the root pane's default button, btnPesquisar also fires on Enter in the name field,
        // so a keyboard search gets the same validation as a click.
        getRootPane().setDefaultButton(btnPesquisar);
    }

    /**
     * Creates a titled panel holding the label and a 360-pixel name field, puts the search button
     * right-aligned beneath it, then packs the dialog to fit.
     */
    private void initComponents() {
        panel = new JPanel();
        jLabel1 = new JLabel();
        textNome = new JTextField();
        btnPesquisar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar profissional liberal");

        panel.setBorder(BorderFactory.createTitledBorder("Pesquisa"));

        jLabel1.setText("Nome do profissional");

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(textNome, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        // Text that is empty or only spaces, such as "   ", marks the field invalid and stops
        // there. Any other text first restores the valid background, which clears an earlier error
        // colour, and then searches.
        if (textNome.getText().trim().length() == 0) {
            SwingUtils.getInstance().setBackgroundInvalidoVazio(textNome);
        } else {
            SwingUtils.getInstance().setBackgroundValido(textNome);
            pesquisar();
        }
    }

    @Override
    public Object getDados() {
        ProfissionalLiberalVO profissionalLiberalVO = new ProfissionalLiberalVO();
        // The name is sent trimmed, matching the blank check in the button handler, so "  abc "
        // goes out as "abc".
        profissionalLiberalVO.setNome(textNome.getText().trim());
        // The declarant id is read from the main window when getDados runs, so a declarant must be
        // selected there at that moment.
        profissionalLiberalVO.setIdDeclarante(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
        return profissionalLiberalVO;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        return textNome;
    }

}
