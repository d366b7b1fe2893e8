/*
 * Dialog that lists every declarant with the date its data were last updated. The constructor
 * builds a five-column table, styles the close button and then fills the rows from
 * ControleDeclarante. The list from getLista(0) is turned into simplified table rows, and the
 * declarant's name or company name is inserted into each row at position 3. Both the close button
 * and the window close box dispose the dialog.
 */
package br.gov.obrerel.des.view.telas.atualizacao;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Lista os declarantes cadastrados com a data da ultima atualizacao dos dados
 * de cada empresa.
 */
public class DlgAtualizacaoEmpresas extends JDialog {

    private JButton btnFechar;
    private JLabel lblMensagem;
    private JScrollPane scrEmpresas;
    private TableDes tblEmpresas;

    /** Creates new form DlgAtualizacaoEmpresas */
    public DlgAtualizacaoEmpresas(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnFechar);
        carregarEmpresas();
    }

    private void initComponents() {
        lblMensagem = new JLabel();
        scrEmpresas = new JScrollPane();
        // Headers are indexed 0 to 4. The name column at index 3 is filled by carregarEmpresas,
        // which shifts whatever the simplified row held at index 3 over to index 4.
        tblEmpresas = new TableDes(new ColunaJTable[] {
                new ColunaJTable(0, 90, "Atualização"),
                new ColunaJTable(1, 110, "Inscrição municipal"),
                new ColunaJTable(2, 130, "CNPJ/CPF"),
                new ColunaJTable(3, 250, "Nome/Razão social"),
                new ColunaJTable(4, 180, "Nome fantasia") });
        btnFechar = new JButton();

        // The window close box releases the dialog, just as the close button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lista de atualização de empresas");
        getContentPane().setBackground(new Color(255, 255, 255));

        lblMensagem.setText("Data da última atualização dos dados de cada declarante cadastrado:");
        scrEmpresas.setViewportView(tblEmpresas);

        // The icon is loaded from the classpath at construction, so the image must be present
        // there.
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        btnFechar.setToolTipText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblMensagem)
                                .add(scrEmpresas, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                                .add(GroupLayout.TRAILING, btnFechar))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblMensagem)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scrEmpresas, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar)
                        .addContainerGap()));

        // pack sizes the dialog from the layout's preferred sizes, here at least 700 by 300 pixels
        // for the table area.
        pack();
    }

    private void carregarEmpresas() {
        // The controller is built with the calendar supplied by CalendarioUtils.
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        List declarantes = controle.getLista(0);
        // The rows are built from the same declarant list, which the loop below relies on by
        // pairing row i with declarant i.
        List linhas = controle.getDadosTabelaSimplificado(declarantes);
        // Inserting at index 3 shifts the later cells right, so each row list must be modifiable
        // and hold at least three cells. A row of date, registration, CNPJ and trade name becomes
        // date, registration, CNPJ, name and trade name.
        for (int i = 0; i < linhas.size(); i++) {
            ((List) linhas.get(i)).add(3, ((DeclaranteVO) declarantes.get(i)).getNomeRazaoSocial());
        }
        // Only the rows are passed here, with no separate column order, so the cells are shown in
        // list order.
        tblEmpresas.setDados(linhas);
    }
}
