/*
 * Hibernate queries and persistence calls for the ClienteFornecedor entity, each run on the
 * session from the inherited getSession(). Search methods build Criteria queries, many of them
 * matching a name either as typed or with accents removed by FormatUtils. Two methods check
 * whether a client or a document already exists before a save: one returns an existing client id,
 * the other a coded message built from ClienteFornecedor and Empresa rows. The remaining methods
 * log at debug level, pass the call to the session, and log and rethrow any RuntimeException
 * unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.utils.FormatUtils;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Data access object (DAO) for domain model class ClienteFornecedor.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor
 */
public class ClienteFornecedorDAO extends BaseHibernateDAO {
    /**
     * Shared by every instance; the methods that catch RuntimeException log failures at error
     * level through it before rethrowing.
     */
    private static final Log log = LogFactory.getLog(ClienteFornecedorDAO.class);

    // property constants

    public static final String INSC_MUNI = "inscMuni";

    public static final String CNPJ = "cnpj";

    public static final String CPF = "cpf";

    public static final String NOME_CLIENTE = "nomeCliente";

    public static final String IND_SIMP_NACI = "indSimpNaci";

    public static final String EMAIL = "email";

    public static final String TELEFONE = "telefone";

    /**
     * Identifier property; the paged listing and the name search both exclude the row whose id is
     * 0.
     */
    public static final String IDN_CLIENTE = "idnCliente";

    /**
     * Matches the number against CNPJ, CPF or municipal registration with an OR of equality tests,
     * so one input finds a client by any of the three; no mask is stripped here, so the value is
     * compared exactly as passed.
     */
    public List findClienteByNumDocumento(String numero) {
        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);
        criteria.add(Restrictions.disjunction().add(Restrictions.eq(CNPJ, numero)).add(Restrictions.eq(CPF, numero))
                .add(Restrictions.eq(INSC_MUNI, numero)));
        List retorno = criteria.list();
        return retorno;
    }

    /**
     * Returns page pagina, zero-based, of up to 500 clients ordered by name ignoring case; pagina
     * 2 gives first result 2 * 500 = 1000 and so rows 1000 to 1499.
     */
    public List findAllClientes(long pagina) {
        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);
        criteria.add(Restrictions.not(Restrictions.eq(IDN_CLIENTE, 0L)));
        criteria.addOrder(Order.asc(NOME_CLIENTE).ignoreCase());
        criteria.setMaxResults(500);
        // The long product goes through Double to reach setFirstResult's int; Java narrowing of a
        // double saturates, so a product above Integer.MAX_VALUE becomes Integer.MAX_VALUE rather
        // than wrapping.
        Double mult = new Double(pagina * 500L);
        criteria.setFirstResult(mult.intValue());
        List result = criteria.list();
        return result;
    }

    /**
     * Returns only the name column, ordered ignoring case and capped at 500, whether or not a
     * filter is given; a null nome lists names without filtering.
     */
    public List<String> findNomesClientes(String nome) {
        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);
        if (nome != null) {
            String nomeSemAcento = FormatUtils.retiraAcentuacao(nome);
            // A name matches if it contains either the typed text or its accent-free form,
            // ignoring case, so a search typed with or without accents can hit names stored either
            // way.
            criteria.add(Restrictions.or(Restrictions.like(NOME_CLIENTE, nome, MatchMode.ANYWHERE).ignoreCase(),
                    Restrictions.like(NOME_CLIENTE, nomeSemAcento, MatchMode.ANYWHERE).ignoreCase()));
        } else {
            criteria.setMaxResults(500);
        }
        criteria.addOrder(Order.asc(NOME_CLIENTE).ignoreCase());
        criteria.setProjection(Projections.property(NOME_CLIENTE));
        criteria.setMaxResults(500);
        return criteria.list();
    }

    /**
     * Same filter and order as the name search, but projects the id column; unlike that method,
     * the 500 cap applies only when nome is null, so a filtered search returns every match.
     */
    public List<Long> findIdsClientes(String nome) {
        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);
        if (nome != null) {
            String nomeSemAcento = FormatUtils.retiraAcentuacao(nome);
            criteria.add(Restrictions.or(Restrictions.like(NOME_CLIENTE, nome, MatchMode.ANYWHERE).ignoreCase(),
                    Restrictions.like(NOME_CLIENTE, nomeSemAcento, MatchMode.ANYWHERE).ignoreCase()));
        } else {
            criteria.setMaxResults(500);
        }
        criteria.addOrder(Order.asc(NOME_CLIENTE).ignoreCase());
        criteria.setProjection(Projections.property(IDN_CLIENTE));
        return criteria.list();
    }

    /**
     * Looks up an existing client for the VO by the first non-blank document, in the order
     * municipal registration, CNPJ, CPF, and only when all three are blank by exact name plus
     * address; returns the first matching id, or null when nothing matches.
     */
    public Long verificaExistenciaCliente(ClienteFornecedorVO cliente) {

        String inscricao = cliente.getInscMunicipal();
        String cnpj = cliente.getCnpj();
        String cpf = cliente.getCpf();

        // Masks are stripped before the blank checks, so a value that is blank after stripping
        // falls through to the next document type.
        if (cpf != null) {
            cpf = FormatUtils.retirarMascaraCpf(cpf);
        }

        if (cnpj != null) {
            cnpj = FormatUtils.retirarMascaraCnpj(cnpj);
        }

        if (inscricao != null) {
            inscricao = FormatUtils.retirarMascaraInscricaoMunicipal(inscricao);
        }

        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);

        if ((inscricao != null) && (!inscricao.trim().equals(""))) {
            criteria.add(Restrictions.like(INSC_MUNI, inscricao, MatchMode.EXACT));

        } else if ((cnpj != null) && (!cnpj.trim().equals(""))) {

            // A CNPJ match counts only for rows with no municipal registration, since rows that
            // have one were to be found by the first branch.
            criteria.add(Restrictions.like(CNPJ, cnpj, MatchMode.EXACT));
            criteria.add(Restrictions.isNull(INSC_MUNI));

        } else if ((cpf != null) && (!cpf.trim().equals(""))) {

            criteria.add(Restrictions.like(CPF, cpf, MatchMode.EXACT));

        } else {
            // Fallback for clients without documents: all three document columns must be null and
            // the name must match exactly.
            criteria.add(Restrictions.isNull(CNPJ));
            criteria.add(Restrictions.isNull(INSC_MUNI));
            criteria.add(Restrictions.isNull(CPF));
            criteria.add(Restrictions.like(NOME_CLIENTE, cliente.getNomeRazaoSocial(), MatchMode.EXACT));

            // The alias joins the address association so its CEP and number can be compared;
            // foreign clients, for whom isExterior() is true, skip the address match.
            criteria.createAlias("endereco", "end");

            if (!cliente.isExterior()) {
                criteria.add(Restrictions.eq("end.cep", cliente.getCep()));
                criteria.add(Restrictions.eq("end.numero", cliente.getNum()));
            }

            if (cliente.getSimplesNacional() != null) {
                // The Simples Nacional flag is stored as a short, so the VO value is narrowed
                // before the equality test; a null flag adds no restriction.
                criteria.add(Restrictions.eq(IND_SIMP_NACI, cliente.getSimplesNacional()
                        .shortValue()));
            }

        }

        criteria.setProjection(Projections.property(IDN_CLIENTE));

        List retorno = criteria.list();
        if (!retorno.isEmpty()) {
            if (retorno.get(0) != null) {
                return (Long) retorno.get(0);
            }
            return null;

        } else {
            return null;
        }

    }

    /**
     * Checks a CNPJ and municipal registration pair for clashes with other clients, and with
     * Empresa when BH is true; returns "" when no clash is found, otherwise a one-digit code
     * followed by the CNPJ or registration that clashed.
     */
    public String verificaExistenciaDocumento(Boolean BH, Long idCliente, String inscricao, String cnpj) {

        if ((cnpj != null) && (!cnpj.equals(""))) {
            cnpj = FormatUtils.retirarMascaraCnpj(cnpj).trim();
        }
        if ((inscricao != null) && (!inscricao.equals(""))) {
            inscricao = FormatUtils.retirarMascaraInscricaoMunicipal(inscricao).trim();
        }
        List retorno;

        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);

        // If an Empresa row carries exactly this registration and CNPJ together, the pair is
        // accepted at once with "" and no other check runs, whatever BH is.
        if ((inscricao != null) && (!inscricao.trim().equals("")) && (cnpj != null) && (!cnpj.trim().equals(""))) {
            Criteria criteria4 = getSession().createCriteria(Empresa.class);
            criteria4.add(Restrictions.like("inscMuni", inscricao, MatchMode.EXACT));
            criteria4.add(Restrictions.like(CNPJ, cnpj, MatchMode.EXACT));
            criteria4.setProjection(Projections.property(CNPJ));
            retorno = criteria4.list();

            if (!retorno.isEmpty()) {
                if (retorno.get(0) != null) {
                    return "";
                }
            }

        }

        // Code 1: another client, any id other than idCliente, already uses this registration; the
        // returned text is that client's CNPJ and the query is run again to read it.
        if ((inscricao != null) && (!inscricao.trim().equals(""))) {

            criteria.add(Restrictions.like(INSC_MUNI, inscricao, MatchMode.EXACT));
            if (idCliente != null) {
                criteria.add(Restrictions.not(Restrictions.eq(IDN_CLIENTE, idCliente)));
            }
            criteria.setProjection(Projections.property(CNPJ));

            retorno = criteria.list();

            if (!retorno.isEmpty()) {
                if (retorno.get(0) != null) {
                    // Aparece um documento com a mesma inscricao
                    return "1" + criteria.list().get(0).toString();
                }
            }

            // Code 3: an Empresa row has this registration but a different CNPJ, or the caller
            // gave no CNPJ; the Empresa's CNPJ follows the digit.
            if (BH) {
                Criteria criteria3 = getSession().createCriteria(Empresa.class);
                criteria3.add(Restrictions.like("inscMuni", inscricao, MatchMode.EXACT));

                criteria3.setProjection(Projections.property(CNPJ));

                retorno = criteria3.list();

                if (!retorno.isEmpty()) {
                    if (retorno.get(0) != null) {
                        if (cnpj == null) {

                            // aparece na empresa
                            return "3" + criteria3.list().get(0).toString();
                        } else if (!retorno.get(0).equals(cnpj)) {
                            // aparece na empresa
                            return "3" + criteria3.list().get(0).toString();
                        }
                    }
                }

            }
        }

        Criteria criteria2 = getSession().createCriteria(ClienteFornecedor.class);

        // With BH true, the Empresa lookup by CNPJ replaces the client query's result in retorno,
        // so codes 4 and 5 come from Empresa rows only.
        if ((cnpj != null) && (!cnpj.trim().equals(""))) {

            criteria2.add(Restrictions.like(CNPJ, cnpj, MatchMode.EXACT));
            if (idCliente != null) {
                criteria2.add(Restrictions.not(Restrictions.eq(IDN_CLIENTE, idCliente)));
            }
            criteria2.setProjection(Projections.property("inscMuni"));
            retorno = criteria2.list();

            if (BH) {
                Criteria criteria4 = getSession().createCriteria(Empresa.class);
                criteria4.add(Restrictions.like(CNPJ, cnpj, MatchMode.EXACT));
                criteria4.setProjection(Projections.property("inscMuni"));
                retorno = criteria4.list();

                if (!retorno.isEmpty()) {
                    if (retorno.get(0) != null) {
                        String msg = "";
                        // Code 5 when several Empresa rows share the CNPJ and code 4 when only one
                        // does; either way the first row's registration follows the digit.
                        if (retorno.size() > 1) {
                            msg = "5" + criteria4.list().get(0).toString();
                        } else {
                            msg = "4" + criteria4.list().get(0).toString();
                        }
                        if ((inscricao == null) || (inscricao.equals(""))) {
                            return msg;
                        } else if (!retorno.get(0).equals(inscricao)) {
                            // When the first registration differs from the one given, the code is
                            // still returned unless some Empresa with this CNPJ has a registration
                            // starting with the same first six characters; inscricao needs at
                            // least six characters here, or substring throws.
                            criteria4.add(Restrictions.like("inscMuni", inscricao.substring(0, 6), MatchMode.START));
                            criteria4.setProjection(Projections.property("inscMuni"));
                            if (criteria4.list().isEmpty()) {
                                return msg;
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Counts client rows with an HQL aggregate, read back as the single Long result of the query.
     */
    public Long count() {
        log.debug("finding all ClienteFornecedor instances");
        try {
            String queryString = "select count(idn_cliente) from ClienteFornecedor";
            Query queryObject = getSession().createQuery(queryString);
            return (Long) queryObject.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    /**
     * Loads by primary key through the entity name; Session.get returns null, not an exception,
     * when no row has this id.
     */
    public ClienteFornecedor findById(Long id) {
        log.debug("getting ClienteFornecedor instance with id: " + id);
        try {
            ClienteFornecedor instance = (ClienteFornecedor) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * Query by example: properties with null values are left out of the match, and the identifier
     * and associations are not compared.
     */
    public List findByExample(ClienteFornecedor instance) {
        log.debug("finding ClienteFornecedor instance by example");
        try {
            List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor").add(
                    Example.create(instance)).list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

    /**
     * Shared by the findByX helpers below; the property name is joined into the HQL text and only
     * the value is bound as positional parameter 0.
     */
    public List findByProperty(String propertyName, Object value) {
        log.debug("finding ClienteFornecedor instance with property: " + propertyName + ", value: " + value);
        try {
            String queryString = "from ClienteFornecedor as model where model." + propertyName + "= ?";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }

    public List findByInscMuni(Object inscMuni) {
        return findByProperty(INSC_MUNI, inscMuni);
    }

    public List findByCnpj(Object cnpj) {
        return findByProperty(CNPJ, cnpj);
    }

    public List findByCpf(Object cpf) {
        return findByProperty(CPF, cpf);
    }

    /**
     * Same accent-tolerant, case-insensitive substring match as the name search, returning whole
     * entities and leaving out the row with id 0, with no ordering and no limit.
     */
    public List findByNomeCliente(String nomeCliente) {
        Criteria criteria = getSession().createCriteria(ClienteFornecedor.class);
        String nomeSemAcento = FormatUtils.retiraAcentuacao(nomeCliente);
        criteria.add(Restrictions.or(Restrictions.like(NOME_CLIENTE, nomeCliente, MatchMode.ANYWHERE).ignoreCase(),
                Restrictions.like(NOME_CLIENTE, nomeSemAcento, MatchMode.ANYWHERE).ignoreCase()));
        criteria.add(Restrictions.not(Restrictions.eq(IDN_CLIENTE, 0L)));
        return criteria.list();
    }

    public List findByIndSimpNaci(Object indSimpNaci) {
        return findByProperty(IND_SIMP_NACI, indSimpNaci);
    }

    public List findByEmail(Object email) {
        return findByProperty(EMAIL, email);
    }

    public List findByTelefone(Object telefone) {
        return findByProperty(TELEFONE, telefone);
    }

    public List findAll() {
        log.debug("finding all ClienteFornecedor instances");
        try {
            String queryString = "from ClienteFornecedor";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    /**
     * Copies the state of a detached instance onto the persistent one and returns that persistent
     * instance; callers must keep using the returned object.
     */
    public ClienteFornecedor merge(ClienteFornecedor detachedInstance) {
        log.debug("merging ClienteFornecedor instance");
        try {
            ClienteFornecedor result = (ClienteFornecedor) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    /**
     * saveOrUpdate inserts a transient instance and schedules an update for a detached one, tying
     * it to the current session.
     */
    public void attachDirty(ClienteFornecedor instance) {
        log.debug("attaching dirty ClienteFornecedor instance");
        try {
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    /**
     * Lock with LockMode.NONE reattaches an unmodified detached instance to the session without a
     * version check and without an update.
     */
    public void attachClean(ClienteFornecedor instance) {
        log.debug("attaching clean ClienteFornecedor instance");
        try {
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

}
