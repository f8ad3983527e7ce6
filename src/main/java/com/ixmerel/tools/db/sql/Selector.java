package com.ixmerel.tools.db.sql;

/**
 * A query of one entity table, in the order given.
 */
public class Selector {
    private final Class<?> entityType;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** columnName may be a whole ORDER BY list; desc orders its last column descending. */
    public Selector orderBy(String columnName, boolean desc) {
        this.orderBy = columnName + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
