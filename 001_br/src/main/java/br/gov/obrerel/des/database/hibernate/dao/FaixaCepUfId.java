/*
 * Two-field key, idnUf and cepInic, whose equals and hashCode both use exactly these fields, so
 * equal keys always hash alike.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * FaixaCepUfId.
 */

public class FaixaCepUfId implements Serializable {

	// Fields    

     private String idnUf;
     private Integer cepInic;


    // Constructors

    /** default constructor */
    public FaixaCepUfId() {
    }
    
    /** full constructor */
    public FaixaCepUfId(String idnUf, Integer cepInic) {
        this.idnUf = idnUf;
        this.cepInic = cepInic;
    }
   
    public String getIdnUf() {
        return this.idnUf;
    }
    
    public void setIdnUf(String idnUf) {
        this.idnUf = idnUf;
    }

    public Integer getCepInic() {
        return this.cepInic;
    }
    
    public void setCepInic(Integer cepInic) {
        this.cepInic = cepInic;
    }


   
   /**
    * Each field matches when both references are identical, which covers the case where both are
    * null, or when both are non-null and equal; one null and one non-null never match.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof FaixaCepUfId) ) return false;
		 FaixaCepUfId castOther = ( FaixaCepUfId ) other; 
         
		 return ( (this.getIdnUf()==castOther.getIdnUf()) || ( this.getIdnUf()!=null && castOther.getIdnUf()!=null && this.getIdnUf().equals(castOther.getIdnUf()) ) )
 && ( (this.getCepInic()==castOther.getCepInic()) || ( this.getCepInic()!=null && castOther.getCepInic()!=null && this.getCepInic().equals(castOther.getCepInic()) ) );
   }
   
   /**
    * Starts at 17 and folds in each field as 37 times the running value plus that field's hash,
    * with null counting as 0. With both fields null this gives 37*17=629, then 37*629=23273.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getIdnUf() == null ? 0 : this.getIdnUf().hashCode() );
         result = 37 * result + ( getCepInic() == null ? 0 : this.getCepInic().hashCode() );
         return result;
   }   


}
