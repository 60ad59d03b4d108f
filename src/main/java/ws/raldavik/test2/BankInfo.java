/*
 * Holds three strings with one getter and one setter each. Nothing is checked, so every field is
 * null until it is set and then keeps whatever value it is given, empty included.
 */
package ws.raldavik.test2;

/**
 * One news category from GetSubCats, under the names NewsCats_Activity stores it by: the title as
 * bank code, the picture as bank name and the category id as id name.
 */
public class BankInfo {
    private String BankCode;
    private String BankName;
    private String IdName;

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getIdName() {
        return IdName;
    }

    public void setIdName(String IdName) {
        this.IdName = IdName;
    }
}
