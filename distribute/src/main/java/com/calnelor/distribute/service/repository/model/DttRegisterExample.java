/*
 * Query criteria on customer_no and is_valid, the pair that cacheRegister uses; the conditions of
 * one Criteria are joined by AND, and a null value is rejected.
 */
package com.calnelor.distribute.service.repository.model;

public class DttRegisterExample extends AbstractExample<DttRegisterExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends AbstractExample.BaseCriteria {

        public Criteria andCustomerNoEqualTo(String value) {
            addCriterion("customer_no =", value);
            return this;
        }

        public Criteria andIsValidEqualTo(Integer value) {
            addCriterion("is_valid =", value);
            return this;
        }
    }
}
