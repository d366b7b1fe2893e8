/*
 * Shows an event-date filter bar above a panel that lists documents for a declarant and a
 * reference period. The public constructor creates a PnlISSDocumentosFiscais, sets its declarant,
 * reference and guide type, initializes it, sets its help page, and then passes it to montar to
 * build the layout. A subclass instead uses the no-argument constructor, builds its own documents
 * panel and calls montar. Filtrar sets an event date on the documents panel and reloads it, and
 * mostrarTodos goes back to the whole reference. Both buttons of the bar route through these two
 * overridable methods.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.ControleAjuda;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Guia de ISSQN proprio de diversao publica: os documentos de um evento
 * (mesma data) compoem a guia, que vence no dia seguinte ao do evento.
 */
public class PnlISSDiversaoPublica extends JPanel {

    /**
     * Set only by the public constructor and null after the no-argument one. A subclass that uses
     * the no-argument constructor must therefore override filtrar and mostrarTodos, which both
     * dereference this field.
     */
    private PnlISSDocumentosFiscais issDocumentos;

    /**
     * Holds the panel montar received, which initComponents places below the event bar; it must be
     * assigned before that call.
     */
    private JPanel pnlDocumentos;

    public PnlISSDiversaoPublica(Integer idDeclarante, Calendar referencia, int tipoGuia) {
        // The declarant, reference and type are all set before inicializar runs. tipoGuia goes
        // both to the constructor and to setTipoGuia.
        issDocumentos = new PnlISSDocumentosFiscais(tipoGuia);
        issDocumentos.setIdDeclarante(idDeclarante);
        issDocumentos.setReferencia(referencia);
        issDocumentos.setTipoGuia(tipoGuia);
        issDocumentos.inicializar();
        issDocumentos.setPaginaAjuda(ControleAjuda._GUIA_PROPRIO);
        montar(issDocumentos, referencia);
    }

    /** Para a guia retida, que monta o seu painel de documentos. */
    protected PnlISSDiversaoPublica() {
    }

    /** Poe o filtro do evento sobre o painel de documentos da guia. */
    protected void montar(JPanel documentos, Calendar referencia) {
        // Assigned before initComponents, because its layout adds pnlDocumentos to this panel.
        pnlDocumentos = documentos;
        initComponents();
        // Limits the selectable dates to the minimum and maximum days that CalendarioUtils derives
        // from the reference.
        DesLookandFeel.getInstance().formatarDateChooser(dtcEvento,
                CalendarioUtils.getDiaMinimo(referencia).getTime(), CalendarioUtils.getDiaMaximo(referencia).getTime());
        // Set again after formatarDateChooser so that dd/MM/yyyy is the pattern in effect,
        // whatever that call applied.
        dtcEvento.setDateFormatString("dd/MM/yyyy");
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnFiltrar, btnTodos});
    }

    /** Mostra so os documentos do evento. */
    protected void filtrar(Calendar dataEvento) {
        // The event date is set before getDocumentos, so the reload already uses it.
        issDocumentos.setDataEvento(dataEvento);
        issDocumentos.getDocumentos();
    }

    /** Mostra os documentos de todos os eventos da referencia. */
    protected void mostrarTodos() {
        issDocumentos.trocarReferencia();
    }

    private void btnFiltrarActionPerformed(ActionEvent evt) {
        // With no date picked, the click does nothing.
        if (dtcEvento.getDate() != null) {
            // Copies the chosen Date into a Calendar obtained from CalendarioUtils.getCalendarDes
            // before passing it to filtrar.
            Calendar dataEvento = CalendarioUtils.getCalendarDes();
            dataEvento.setTime(dtcEvento.getDate());
            filtrar(dataEvento);
        }
    }

    private void btnTodosActionPerformed(ActionEvent evt) {
        // Clears the chooser first so the field stops showing the last filtered date.
        dtcEvento.setDate(null);
        mostrarTodos();
    }

    private void initComponents() {
        pnlEvento = new JPanel();
        jLabel1 = new JLabel();
        dtcEvento = new JDateChooser();
        dtcEvento.setDateFormatString("dd/MM/yyyy");
        btnFiltrar = new JButton();
        btnTodos = new JButton();

        pnlEvento.setBorder(BorderFactory.createTitledBorder("Evento"));

        jLabel1.setText("Data do evento");

        btnFiltrar.setText("Filtrar");
        btnFiltrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFiltrarActionPerformed(evt);
            }
        });

        btnTodos.setText("Todos os eventos");
        btnTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTodosActionPerformed(evt);
            }
        });

        GroupLayout pnlEventoLayout = new GroupLayout(pnlEvento);
        pnlEvento.setLayout(pnlEventoLayout);
        pnlEventoLayout.setHorizontalGroup(
            pnlEventoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEventoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dtcEvento, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnFiltrar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnTodos)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlEventoLayout.setVerticalGroup(
            pnlEventoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEventoLayout.createParallelGroup(GroupLayout.CENTER)
                .add(jLabel1)
                .add(dtcEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnFiltrar)
                .add(btnTodos))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The bar and the documents panel both stretch to full width. Vertically the bar keeps its
        // preferred height and the documents panel takes the remaining space.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEvento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlDocumentos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(pnlEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JButton btnFiltrar;
    private JButton btnTodos;
    private JDateChooser dtcEvento;
    private JLabel jLabel1;
    private JPanel pnlEvento;
}
