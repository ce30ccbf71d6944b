/*
 * Query criteria offering only an "ip =" condition; the value is bound as a parameter, and
 * addCriterion rejects a null ip.
 */
package com.calnelor.distribute.service.repository.model;

public class DttNodesExample extends AbstractExample<DttNodesExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends AbstractExample.BaseCriteria {

        public Criteria andIpEqualTo(String value) {
            addCriterion("ip =", value);
            return this;
        }
    }
}
