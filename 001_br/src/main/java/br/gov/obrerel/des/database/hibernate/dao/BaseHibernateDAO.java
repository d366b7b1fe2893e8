/*
 * Base for the DAO classes, giving each one the session from HibernateSessionFactory and offering
 * generic writes in two styles. save, update and delete each begin a transaction, perform the
 * operation, commit and then flush. saveInSession, updateInSession and saverOrUpdate only act on
 * the session and leave committing to the caller.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class BaseHibernateDAO implements IBaseHibernateDAO {

    @Override
    public Session getSession() {
        return HibernateSessionFactory.getSession();
    }

    public void save(Object transientInstance) {
        try {
            Session hibernateSession = getSession();
            // getSession() is called again on the next lines, and it must return this same session
            // for the save to run inside tx.
            Transaction tx = hibernateSession.beginTransaction();
            tx.begin();
            this.getSession().save(transientInstance);
            tx.commit();
            this.getSession().flush();
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * Joins whatever transaction the caller has open on the session; nothing is written until that
     * transaction commits or the session flushes.
     */
    public void saveInSession(Object transientInstance) {
        try {
            this.getSession().save(transientInstance);
        } catch (RuntimeException re) {
            throw re;
        }
    }

    public void updateInSession(Object transientInstance) {
        try {
            this.getSession().update(transientInstance);
        } catch (RuntimeException re) {
            throw re;
        }
    }

    public Object update(Object entity) {
        Session hibernateSession = getSession();
        Transaction tx = hibernateSession.beginTransaction();
        tx.begin();
        hibernateSession.update(entity);
        tx.commit();
        hibernateSession.flush();
        return entity;
    }

    public void saverOrUpdate(Object entity) {
        this.getSession().saveOrUpdate(entity);
    }

    /**
     * Returns the entity it was given, which is deleted in the database once the commit succeeds.
     */
    public Object delete(Object entity) {
        Session hibernateSession = getSession();
        Transaction tx = hibernateSession.beginTransaction();
        tx.begin();
        hibernateSession.delete(entity);
        tx.commit();
        hibernateSession.flush();
        return entity;
    }
}
