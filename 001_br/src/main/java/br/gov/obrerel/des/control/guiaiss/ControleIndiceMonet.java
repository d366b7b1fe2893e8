/*
 * Reads monetary correction parameters between a reference date and a payment date and returns
 * their values as a double array in the DAO's order. It also exposes the integers from the two
 * latest-index lookups. Each method creates its own DAO.
 */
package br.gov.obrerel.des.control.guiaiss;

import br.gov.obrerel.des.database.hibernate.dao.ParametroCalculo;
import br.gov.obrerel.des.database.hibernate.dao.ParametroCalculoDAO;

import java.util.Date;
import java.util.List;

public class ControleIndiceMonet {

    public double[] getIndicesCorrecaoByDatas(Date referencia, Date pagamento) {

        ParametroCalculoDAO parametroCalculoDAO = new ParametroCalculoDAO();
        List list = parametroCalculoDAO.findByDatas(referencia, pagamento);

        // The array is sized from the list, so no matches yield a zero-length array.
        double indicesBanco[] = new double[list.size()];

        for(int i = 0; i < list.size(); i++) {
            // Each element is cast to ParametroCalculo, because the list is raw.
            ParametroCalculo indiceMonet = (ParametroCalculo) list.get(i);
            indicesBanco[i] = indiceMonet.getValorParam();
        }

        return indicesBanco;
    }

    public int getAnoUltimoIndiceAtualizado (){
    	 ParametroCalculoDAO parametroCalculoDAO = new ParametroCalculoDAO();
         return parametroCalculoDAO.findUltimoIndice();
    }    
    
    public int getAnoUltimoIndiceAtualizadoSPL (){
   	 ParametroCalculoDAO parametroCalculoDAO = new ParametroCalculoDAO();
        return parametroCalculoDAO.findUltimoIndiceSPL();
   }

}
