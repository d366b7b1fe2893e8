/*
 * Loads a fixed table of postal code ranges per Brazilian state, saving one FaixaCepUf per entry
 * through FaixaCepUfDAO. The state and the start code form the composite id, and the end code is
 * stored on the entity. A state may appear more than once, as AM, DF and GO do, each time with a
 * different start code.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUf;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUfDAO;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUfId;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PopulaCepUf {
    
    public static void main(String[] args) {
        try {
            
            FaixaCepUfDAO CepUfDAO = new FaixaCepUfDAO();
            
            // The three arrays are parallel: index i of uf, cepini and cepfim describes one range,
            // so they must keep equal lengths and the same order.
            String[] uf = {"AC", "AL", "AM", "AM", "AP", "BA", "CE", "DF", "DF", "ES", "GO",
                            "GO", "MA", "MG", "MS", "MT", "PA", "PB", "PE", "PI", "PR", "RJ",
                            "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"};
            String[] cepini = {"69900000", "57000000", "69000000", "69400000", "68900000", "40000000",
                                "60000000", "70000000", "73000000", "29000000", "72800000", "73700000",
                                "65000000", "30000000", "79000000", "78000000", "66000000", "58000000",
                                "50000000", "64000000", "80000000", "20000000", "59000000", "76800000",
                                "69300000", "90000000", "88000000", "49000000", "01000000", "77000000"};
            String[] cepfim = {"69999999", "57999999", "69299999", "69899999", "68999999", "48999999",
                                "63999999", "72799999", "73699999", "29999999", "72999999", "76799999",
                                "65999999", "39999999", "79999999", "78899999", "68899999", "58999999",
                                "56999999", "64999999", "87999999", "28999999", "59999999", "76999999",
                                "69399999", "99999999", "89999999", "49999999", "19999999", "77999999"};
            
            
            for (int i=0;i<uf.length;i++){
                FaixaCepUfId cepUfId = new FaixaCepUfId();
                FaixaCepUf cepUf = new FaixaCepUf();
                
                cepUfId.setIdnUf(uf[i]);
                // Parsing drops leading zeros, so SP's 01000000 is stored as 1000000.
                cepUfId.setCepInic(Integer.parseInt(cepini[i]));
                cepUf.setId(cepUfId);
                cepUf.setCepFina(Integer.parseInt(cepfim[i]));
                // An exception from any save ends the loop and is logged; later entries are not
                // attempted.
                CepUfDAO.save(cepUf);
            }
            
            Thread.sleep(10000);
        } catch (Exception ex) {
            Logger.getLogger(PopulaCepUf.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
