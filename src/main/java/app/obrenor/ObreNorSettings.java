/*
 * Mutable holder of an enabled flag and minimum and maximum amounts as BigDecimal; unset amounts
 * stay null and no ordering between them is enforced here.
 */
package app.obrenor;

import java.math.BigDecimal;

public class ObreNorSettings {

    private BigDecimal minAmount;

    private BigDecimal maxAmount;

    private boolean enabled;

    public BigDecimal getMinAmount() {
        return this.minAmount;
    }

    public BigDecimal getMaxAmount() {
        return this.maxAmount;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = minAmount;
	}
	
	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = maxAmount;
	}
}
