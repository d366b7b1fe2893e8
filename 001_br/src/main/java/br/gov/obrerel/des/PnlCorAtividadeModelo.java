/*
 * Shows a table with one row per activity group: the group's description and an HTML list of its
 * model descriptions. The constructor first builds the table through initComponents, then loads
 * every group from GrupoAtividadeDAO. For each group it fetches the models linked to the special
 * situation found by id 0, then sets each row's height from its model count.
 */
package br.gov.obrerel.des;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividade;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.Modelo;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PnlCorAtividadeModelo extends JPanel {

    /** Cria o painel com os modelos de cada grupo de atividade */
    public PnlCorAtividadeModelo() {
        // initComponents creates tableDes1, so it must run before setDados and setRowHeight below.
        initComponents();

        GrupoAtividadeDAO atividadeDAO = new GrupoAtividadeDAO();
        List<GrupoAtividade> atividades = atividadeDAO.findAll();

        List dados = new ArrayList();
        // Holds one height per row in the same order as dados, so the counter in the final loop
        // matches each group's row index.
        List<Integer> sizes = new ArrayList();
        for (GrupoAtividade grupo : atividades) {
            List linha = new ArrayList();
            linha.add(grupo.getDescGrupAtvd());

            ModeloDAO modeloDAO = new ModeloDAO();
            List<Modelo> modelos = modeloDAO.findByAtivSituEspe(new SituEspecialDAO().findById(0), grupo.getIdnGrupAtvd());
            String textoModelos = "<html>";
            // Starts at 16 pixels and adds 16 per model. With three models the row is 16 + 3 × 16
            // = 64 pixels; a group with no models keeps 16 and shows an empty html cell.
            int rowSize = 16;
            for (Modelo modelo : modelos) {
                // Each description ends with a line break tag, so the html cell lists one model
                // per line.
                textoModelos = textoModelos.concat(modelo.getDescModelo() + "<br>");
                rowSize += 16;
            }

            linha.add(textoModelos + "</html>");
            sizes.add(rowSize);
            dados.add(linha);
        }

        tableDes1.setDados(dados);
        int i = 0;
        for (Integer integer : sizes) {
            tableDes1.setRowHeight(i, integer);
            i++;
        }
    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();        

        tableDes1 = getTabela();        

        jScrollPane1.setViewportView(tableDes1);

        GroupLayout layout = new GroupLayout(this);        
        this.setLayout(layout);
        // The scroll pane fills the panel with standard container gaps on each side and can
        // stretch without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 772, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 752, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 668, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
                .addContainerGap())
        );

    }

    private TableDes getTabela() {
        ColunaJTable colunaJTable1 = new ColunaJTable(0,225,"Atividade");
        ColunaJTable colunaJTable2 = new ColunaJTable(1,500,"Modelos");

        // The two column descriptors follow the order in which each row adds its values: group
        // description first, model list second.
        return new TableDes(new ColunaJTable[]{colunaJTable1, colunaJTable2});
    }

    private JScrollPane jScrollPane1;
    private TableDes tableDes1;
}
