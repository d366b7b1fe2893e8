/*
 * Swing dialog that collects a date range and an optional document number, checks them, and turns
 * them into a NfCanceladaExtraviadaPesquisa for the search. The constructor builds the form and
 * pre-fills both dates from the main window's reference calendar. The search button validates the
 * dates before calling the inherited pesquisar(). getDados and getComponenteFocoInicial override
 * AbstractPesquisa hooks: the first copies the field values into the search object, normalising
 * the start to midnight and deriving the end through CalendarioUtils.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaPesquisa;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Search form for cancelled, lost or expired documents. All widgets are created in initComponents,
 * so the fields stay null until the constructor has run it.
 */
public class DlgPesquisaNfCanceladaExtraviada extends AbstractPesquisa {

    private JButton btnPesquisar;
    private JDateChooser dataFim;
    private JDateChooser dataIni;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel panel;
    private NumerosInteirosTextField textNumero;

    public DlgPesquisaNfCanceladaExtraviada() {
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnPesquisar);
        DesLookandFeel.getInstance().formatarDateChooser(dataIni);
        DesLookandFeel.getInstance().formatarDateChooser(dataFim);

        // FrmPrincipal.getInstance() must already hold a reference calendar. The default range is
        // whatever CalendarioUtils.getDiaMinimo and getDiaMaximo derive from it, so changing those
        // helpers changes the pre-filled dates.
        Calendar referencia = FrmPrincipal.getInstance().getReferencia();
        dataIni.setDate(CalendarioUtils.getDiaMinimo(referencia).getTime());
        dataFim.setDate(CalendarioUtils.getDiaMaximo(referencia).getTime());
    }

    private void initComponents() {
        panel = new JPanel();
        jLabel1 = new JLabel();
        dataIni = new JDateChooser();
        jLabel2 = new JLabel();
        dataFim = new JDateChooser();
        jLabel3 = new JLabel();
        textNumero = new NumerosInteirosTextField();
        btnPesquisar = new JButton();

        // Closing the window disposes the dialog, so its field values are not kept between
        // openings.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar documentos cancelados, extraviados ou com validade expirada");

        panel.setBorder(BorderFactory.createTitledBorder("Pesquisa avançada"));

        jLabel1.setText("Data inicial");

        jLabel2.setText("Data final");

        jLabel3.setText("Número do documento");

        // The three label-and-field pairs sit side by side. Date choosers are fixed at 110 px and
        // the number field at 130 px, and the trailing container gap absorbs any extra width.
        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(dataIni, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(dataFim, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(textNumero, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png")));
        btnPesquisar.setBorder(null);
        // The anonymous listener only forwards to btnPesquisarActionPerformed, which keeps the
        // validation logic out of the layout code.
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
        // The null check must come before the after() comparison below, which would otherwise
        // dereference a missing date.
        if (dataIni.getDate() == null || dataFim.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Informe a Data Inicial e a Data Final.", "Erro", JOptionPane.ERROR_MESSAGE);
        } else if (dataIni.getDate().after(dataFim.getDate())) {
            JOptionPane.showMessageDialog(this, "A Data Inicial deverá ser anterior ou igual à Data Final.", "Erro",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // pesquisar() is only reached when both dates are present and the start is not later
            // than the end.
            pesquisar();
        }
    }

    @Override
    public Object getDados() {
        NfCanceladaExtraviadaPesquisa pesquisa = new NfCanceladaExtraviadaPesquisa();
        // The time fields are set on a clone, not on the Calendar object the chooser returns. With
        // a chosen start of 10:35 on the 3rd, the result is 00:00:00.000 on the 3rd, so the whole
        // first day is covered.
        Calendar inicio = (Calendar) dataIni.getCalendar().clone();
        inicio.set(Calendar.HOUR_OF_DAY, 0);
        inicio.set(Calendar.MINUTE, 0);
        inicio.set(Calendar.SECOND, 0);
        inicio.set(Calendar.MILLISECOND, 0);
        pesquisa.setDataInicio(inicio.getTime());
        // The end date comes from getDiaMaximo(fim) with its day-of-month then overwritten by the
        // chosen day. For a chosen end on the 15th, the result keeps every other field as
        // getDiaMaximo set it but falls on the 15th.
        Calendar fim = dataFim.getCalendar();
        Calendar dataFimPesquisa = CalendarioUtils.getDiaMaximo(fim);
        dataFimPesquisa.set(Calendar.DAY_OF_MONTH, fim.get(Calendar.DAY_OF_MONTH));
        pesquisa.setDataFim(dataFimPesquisa.getTime());
        // A blank or whitespace-only number leaves num unset on the search object, so the search
        // is by dates alone. Only non-empty trimmed text is parsed through getNumeroLong.
        if (textNumero.getText().trim().length() > 0) {
            pesquisa.setNum(textNumero.getNumeroLong().longValue());
        }
        return pesquisa;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        return textNumero;
    }

}
