/*
 * Links three combo boxes for country, Brazilian state (UF) and city. Country names, their codes
 * and the UF abbreviations are fixed arrays built in the constructor. Choosing a UF asks
 * ControleUfCidade for that state's cities and a matching list of city ids, and the getters turn
 * each combo's selected index into a value or id through these parallel lists. The enable flag set
 * by setEnabled decides whether a country change enables or disables the UF and city combos, which
 * this panel only makes usable while "Brasil" is selected. popularDados must run before the
 * country combo holds any entries.
 */
package br.gov.obrerel.des.view.componentes;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.ControleUfCidade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

public class CboUfCidade extends javax.swing.JPanel {
   
    List idUFs;
    /**
     * City ids in the same order as the current city combo model; getIdCidade reads it by the city
     * combo's selected index.
     */
    List idCidades;
    /**
     * UF abbreviations with a blank at index 0; used as the UF combo model and to turn a UF index
     * back into its abbreviation.
     */
    List ufs = new ArrayList();
    /**
     * Country names shown in cboPais; index 0 is a blank entry.
     */
    List listPais = new ArrayList();
    /**
     * Country codes matched to nomePais by position, with null at index 0 for the blank entry; for
     * example, index 1 pairs "Afeganistão" with 132.
     */
    Integer [] codPais;
    /**
     * Holds the codes as a List so that setCodPais can search them with indexOf.
     */
    List listCodPais = new ArrayList();
    /**
     * Last value passed to setEnabled; while it is false, cboPaisItemStateChanged does nothing.
     */
    boolean enable=false;
    
    public CboUfCidade() {
        initComponents();
                
        String [] uf = {"","AC","AL","AM","AP","BA","CE","DF","ES","GO","MA","MG",
                "MS","MT","PA","PB","PE","PI","PR","RJ","RN","RO","RR","RS","SC",
                "SE","SP","TO"}; 
        
        codPais = new Integer [] {null, 132, 7560, 175, 230, 370, 400, 418, 434, 477, 531, 590, 639, 647, 655, 698, 728, 736, 779, 809, 817, 833, 850, 876, 884, 2291, 906, 973, 981, 1015, 1058, 1082, 1112, 310, 1155, 1198, 1279, 1457, 1414, 1490, 1504, 1511, 1546, 1376, 1538, 7889, 1589, 1600, 1635, 5118, 7412, 1651, 1694, 1732, 8885, 1775, 1830, 1872, 1902, 1937, 1961, 1988, 1953, 1996, 2321, 7838, 2356, 2402, 6874, 2445, 2399, 2437, 6289, 2470, 2461, 2453, 2496, 2518, 2534, 2550, 2593, 8702, 2674, 2712, 1619, 2755, 2810, 6289, 2852, 2895, 2917, 2933, 6289, 2976, 3018, 3050, 3093, 3131, 3174, 3379, 3255, 3298, 3344, 3310, 3417, 5738, 3450, 3514, 3557, 3573, 3611, 3654, 6289, 3727, 3697, 3751, 6289, 3794, 3832, 3867, 3883, 3913, 3999, 3964, 4030, 4111, 4200, 4235, 4260, 4278, 4316, 4340, 4383, 4405, 4421, 4456, 4472, 4499, 4502, 4525, 4553, 4588, 4618, 4642, 4677, 3595, 4723, 4740, 4766, 4774, 4855, 4880, 4936, 930, 4995, 4901, 5053, 4944, 4952, 4979, 5010, 5070, 5088, 5177, 5215, 5258, 5282, 5312, 5355, 5380, 5428, 5487, 5568, 5738, 5754, 5800, 5452, 5762, 5860, 5894, 5932, 5991, 6033, 6114, 6076, 6238, 6254, 6289, 6408, 6475, 6602, 6700, 6750, 6769, 6858, 6777, 6904, 6912, 6971, 7102, 7153, 6955, 7005, 7200, 7056, 7285, 7358, 7315, 7447, 7480, 7501, 7544, 7595, 7641, 7676, 7706, 7722, 7765, 7803, 7919, 7820, 7951, 8001, 8109, 8052, 8150, 8206, 8230, 8249, 8273, 8281, 8311, 8338, 8451, 8478, 5517, 8486, 8508, 8583, 8630, 8664, 8737, 8753, 8907, 6653, 8958};
        
        String [] nomePais = {"","Afeganistão","África do Sul","Albânia, República da","Alemanha","Andorra","Angola","Anguilla","Antigua e Barbuda","Antilhas Holandesas","Arábia Saudita","Argélia","Argentina","Armênia, República da","Aruba","Austrália","Áustria","Azerbaijão, República do","Bahamas, Ilhas","Bahrein, Ilhas","Bangladesh","Barbados","Belarus","Bélgica","Belize","Benin","Bermudas","Bolívia","Bósnia-Herzegovina","Botsuana","Brasil","Brunei","Bulgária, República da","Burkina Faso","Burundi","Butão","Cabo Verde, República de","Camarões","Camboja","Canadá","Canal, Ilhas do (Jersey e Guernsey)","Canárias, Ilhas","Catar","Cayman, Ilhas","Cazaquistão, República do","Chade","Chile","China, República Popular da","Chipre","Christmas, Ilha (Navidad)","Cingapura","Cocos (Keeling), Ilhas","Colômbia","Comores, Ilhas","Congo, República Democrática do","Congo, República do","Cook, Ilhas","Coréia, Rep. Pop. Democrática da","Coréia, República da","Costa do Marfim","Costa Rica","Coveite","Croácia, República da","Cuba","Dinamarca","Djibuti","Dominica, Ilha","Egito","El Salvador","Emirados Árabes Unidos","Equador","Eritréia","Escócia","Eslovaca, República","Eslovênia, República da","Espanha","Estados Unidos","Estônia, República da","Etiópia","Falkland (Ilhas Malvinas)","Feroe, Ilhas","Fiji","Filipinas","Finlândia","Formosa (Taiwan)","França","Gabão","Gales, País de","Gâmbia","Gana","Geórgia, República da","Gibraltar","Grã-Bretanha","Granada","Grécia","Groenlândia","Guadalupe","Guam","Guatemala","Guiana","Guiana Francesa","Guiné","Guiné-Bissau","Guiné-Equatorial","Haiti","Holanda (Países Baixos)","Honduras","Hong Kong, Região Adm. Especial","Hungria, República da","Iêmen","Índia","Indonésia","Inglaterra","Irã, República Islâmica do","Iraque","Irlanda","Irlanda do Norte","Islândia","Israel","Itália","Iugoslávia, República Fed. da","Jamaica","Japão","Johnston, Ilhas","Jordânia","Kiribati","Laos, Rep. Pop. Democrática do","Lebuan","Lesoto","Letônia, República da","Líbano","Libéria","Líbia","Liechtenstein","Lituânia, República da","Luxemburgo","Macau","Macedônia","Madagascar","Madeira, Ilha da","Malásia","Malavi","Maldivas","Máli","Malta","Man, Ilhas","Marianas do Norte","Marrocos","Marshall, Ilhas","Martinica","Maurício","Mauritânia","México","Mianmar (Birmânia)","Micronésia","Midway, Ilhas","Moçambique","Moldávia, República da","Mônaco","Mongólia","Montserrat, Ilhas","Namíbia","Nauru","Nepal","Nicarágua","Niger","Nigéria","Niue, Ilha","Norfolk, Ilha","Noruega","Nova Caledônia","Nova Zelândia","Omã","Países Baixos (Holanda)","Palau","Panamá","Papua Nova Guiné","Paquistão","Paraguai","Peru","Pitcairn, Ilha","Polinésia Francesa","Polônia, República da","Porto Rico","Portugal","Quênia","Quirguiz, República","Reino Unido","República Centro-Africana","República Dominicana","Reunião, Ilha","Romênia","Ruanda","Rússia","Saara Ocidental","Salomão, Ilhas","Samoa","Samoa Americana","San Marino","Santa Helena","Santa Lúcia","São Cristóvão e Neves","São Pedro e Miquelon","São Tomé e Príncipe, Ilhas","São Vicente e Granadinas","Senegal","Serra Leoa","Seychelles","Síria, República Árabe da","Somália","Sri Lanka","Suazilândia","Sudão","Suécia","Suíça","Suriname","Tadjiquistão","Tailândia","Tanzânia, República Unida da","Tcheca, República","Território Britânico Oc. Índico","Timor Leste","Togo","Tonga","Toquelau, Ilhas","Trinidad e Tobago","Tunísia","Turcas e Caicos, Ilhas","Turcomenistão, República do","Turquia","Tuvalu","Ucrânia","Uganda","Uruguai","Uzbequistão, República do","Vanuatu","Vaticano, Estado da Cidade do","Venezuela","Vietnã","Virgens, Ilhas (Britânicas)","Virgens, Ilhas (E.U.A.)","Wake, Ilha","Wallis e Futuna, Ilhas","Zâmbia","Zimbábue","Zona do Canal do Panamá"};
        
        // Arrays.asList wraps each array without copying, so listCodPais and codPais hold the same
        // elements that getIdPais and setCodPais read.
        listPais = Arrays.asList(nomePais);
        ufs = Arrays.asList(uf);
        listCodPais = Arrays.asList(codPais);
    }

    public void popularDados(){
        ControleUfCidade controleUfCidade = new ControleUfCidade();
        cboPais.setModel(new javax.swing.DefaultComboBoxModel(listPais.toArray())); 
        cboUF.setModel(new javax.swing.DefaultComboBoxModel(ufs.toArray()));        
        // Loads an id list before any UF is picked; cboUFItemStateChanged replaces it whenever a
        // UF with an index above 0 is selected.
        idCidades = controleUfCidade.idCidades();
        // Selecting "Brasil" fires cboPaisItemStateChanged, which only enables UF and city if
        // setEnabled(true) has already run.
        cboPais.setSelectedItem("Brasil");
    }
   
    public JComboBox getCboCidade() {       
        return cboCidade;
    }

    public JComboBox getCboUF() {
        return cboUF;
    }
    
    public JComboBox getCboPais() {
        return cboPais;
    }   

    @Override
    public void setEnabled(boolean enable) {
        this.enable = enable;
        Object pais = cboPais.getSelectedItem();
        if(enable && pais!= null && pais.equals("Brasil") ){
            cboCidade.setEnabled(true);
            cboUF.setEnabled(true);            
            SwingUtils.getInstance().setBackgroundValido(cboUF);
            SwingUtils.getInstance().setBackgroundValido(cboCidade);
        }
        else{
            cboCidade.setEnabled(false);
            cboUF.setEnabled(false);
        }
        cboPais.setEnabled(enable);
    }   
    
    public String getUF(){
        // Index 0 is the blank entry and -1 means nothing is selected; both give null.
        if(cboUF.getSelectedIndex()>0){
            return cboUF.getSelectedItem().toString();
        }
        else{
            return null;
        }
    }    
    
    public String getCidade(){
        if(cboCidade.getSelectedIndex()>0){
            return cboCidade.getSelectedItem().toString();
        }
        else{
            return null;
        }
    } 
    
    public Integer getIdCidade(){
        // Relies on idCidades having been loaded together with the current city model, which
        // cboUFItemStateChanged does in a single step.
        int id = cboCidade.getSelectedIndex();
        if(id>0){
            return (Integer)idCidades.get(id);
        }
        else{
            return null;
        }
    }
    
    public Integer getIdPais(){
        // For example, index 1 ("Afeganistão") returns 132, while index 0 (blank) or -1 returns
        // null.
        int id = cboPais.getSelectedIndex();
        if(id>0){
            return codPais[id];
        }
        else{
            return null;
        }
    }
    
    public void setIdCidade(Integer id){
        if(id!=null){
            ControleUfCidade controleUfCidade = new ControleUfCidade();
            CidadeVO cidadeVO = controleUfCidade.getCidadeById(id);
            // The UF is selected first because that change fires cboUFItemStateChanged, which
            // loads the state's cities; only then can the city name be found in the city combo.
            // Selecting "Brasil" afterwards re-enables UF and city through the country listener
            // when enable is true, without clearing what was just selected.
            cboUF.setSelectedItem(cidadeVO.getUf());
            cboCidade.setSelectedItem(cidadeVO.getNomeCidade());
            cboPais.setSelectedItem("Brasil");
        }
        else{
            // Clearing the UF fires its listener with index -1, which resets the city list to a
            // single blank entry; index 0 of the country combo is the blank entry.
            cboUF.setSelectedIndex(-1);
            cboCidade.setSelectedIndex(-1);
            cboPais.setSelectedIndex(0);
        }
    } 
    
    /**
     * Selects the country whose code equals cod; a null code leaves the current country unchanged.
     */
    public void setCodPais(Integer cod){
        if(cod!=null){
            // indexOf returns the first match, so a code listed for several countries (6289
            // appears more than once) selects the first of them. An unknown code gives -1, which
            // clears the country selection.
            int index = listCodPais.indexOf(cod);
            cboPais.setSelectedIndex(index);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cboUF = new javax.swing.JComboBox<>();
        cboCidade = new javax.swing.JComboBox<>();
        cboPais = new javax.swing.JComboBox<>();

        // Preloaded with the same entries as uf, so the UF listener's index maps to ufs even
        // before popularDados; popularDados later installs an equal list.
        cboUF.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "","AC","AL","AM","AP","BA","CE","DF","ES","GO","MA","MG", "MS","MT","PA","PB","PE","PI","PR","RJ","RN","RO","RR","RS","SC", "SE","SP","TO" }));
        cboUF.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboUFItemStateChanged(evt);
            }
        });

        cboCidade.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboCidadeItemStateChanged(evt);
            }
        });

        cboPais.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboPaisItemStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(cboPais, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 96, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cboUF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 38, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cboCidade, 0, 236, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cboUF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(cboCidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(cboPais, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs for both deselection and selection events and reads the current selection each time, so
     * the city model can be rebuilt twice per change.
     */
    private void cboUFItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboUFItemStateChanged
        ControleUfCidade controleUfCidade = new ControleUfCidade();
        int index = cboUF.getSelectedIndex();
        if(index>0){
            // ufs and the UF combo model share the same order, so the index maps to its
            // abbreviation; for example, index 1 gives "AC".
            List cidades = controleUfCidade.getCidadesUF((String)ufs.get(index));
            // Re-read right after getCidadesUF so the ids line up with the city list that is about
            // to be shown.
            idCidades = controleUfCidade.idCidades(); 
            cboCidade.setModel(new javax.swing.DefaultComboBoxModel(cidades.toArray()));
            // The city popup opens and focus moves only when the UF combo is editable. Exceptions
            // from these calls are swallowed, and by this point the city list is already loaded.
            if (cboUF.isEditable()){
                 try{
                    cboCidade.showPopup();
                    cboCidade.requestFocus();
                 }
                 catch(Exception e){
                     //por causa do foco
                 }
            }
        }
        else
            cboCidade.setModel(new javax.swing.DefaultComboBoxModel(new String []{""}));
    }//GEN-LAST:event_cboUFItemStateChanged

    /**
     * Registered listener with an empty body; getCidade and getIdCidade read the city selection
     * when they are called.
     */
    private void cboCidadeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboCidadeItemStateChanged
        
    }//GEN-LAST:event_cboCidadeItemStateChanged

    /**
     * Acts only while enable is true; if the panel is disabled, a country change leaves UF and
     * city as they are until setEnabled applies the rule again.
     */
    private void cboPaisItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboPaisItemStateChanged
        if(enable){
            Object pais = cboPais.getSelectedItem();
            if(pais!= null && pais.equals("Brasil")){
                cboCidade.setEnabled(true);
                cboUF.setEnabled(true);
            }
            else{
                // For countries other than Brasil, clearing the UF first makes the UF listener
                // reduce the city list to one blank entry, and then both combos are disabled.
                cboUF.setSelectedIndex(-1);
                cboCidade.setSelectedIndex(-1);
                cboCidade.setEnabled(false);
                cboUF.setEnabled(false);
            }
        }
    }//GEN-LAST:event_cboPaisItemStateChanged

    
    /**
     * Selecting "Brasil" does not clear UF or city by itself, and fires no event if it is already
     * selected, so both are cleared explicitly; clearing the UF also resets the city list through
     * the UF listener.
     */
    public void reset(){
        cboPais.setSelectedItem("Brasil");
        cboCidade.setSelectedIndex(-1);
        cboUF.setSelectedIndex(-1);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cboCidade;
    private javax.swing.JComboBox cboPais;
    private javax.swing.JComboBox cboUF;
    // End of variables declaration//GEN-END:variables
    
}
