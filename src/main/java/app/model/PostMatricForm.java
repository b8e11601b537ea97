/*
 * Groups the three parts of one form, the registration profile, academic details and bank details,
 * into a single object.
 */
package app.model;

public class PostMatricForm {

    private PostMatricAcademic pojoPostMatricAcademic;
    private BankDetails pojoPostMatricBank;
    private StudentProfile pojoPostMatricRegistration;

    /**
     * Creates an empty part for each slot, so the getters return non-null objects unless a setter
     * later puts null in.
     */
    public PostMatricForm() {
        pojoPostMatricRegistration = new StudentProfile();
        pojoPostMatricAcademic = new PostMatricAcademic();
        pojoPostMatricBank = new BankDetails();
    }

    /**
     * Returns the held instance itself, so changes made through it change this form.
     */
    public PostMatricAcademic getPojoPostMatricAcademic() {
        return pojoPostMatricAcademic;
    }

    public BankDetails getPojoPostMatricBank() {
        return pojoPostMatricBank;
    }

    public StudentProfile getPojoPostMatricRegistration() {
        return pojoPostMatricRegistration;
    }

    public void setPojoPostMatricAcademic(PostMatricAcademic pojoPostMatricAcademic) {
        this.pojoPostMatricAcademic = pojoPostMatricAcademic;
    }

    public void setPojoPostMatricBank(BankDetails pojoPostMatricBank) {
        this.pojoPostMatricBank = pojoPostMatricBank;
    }

    public void setPojoPostMatricRegistration(StudentProfile pojoPostMatricRegistration) {
        this.pojoPostMatricRegistration = pojoPostMatricRegistration;
    }
}
