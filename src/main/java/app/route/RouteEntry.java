/*
 * Plain holder for a route: a public mutable label, a request code, an argument string and a
 * target class. Only label and argument can change after construction; requestCode and targetClass
 * have getters but no setters.
 */
package app.route;

public class RouteEntry {
    public String label;
    private int requestCode;
    private String argument;
    /**
     * Raw Class, so any class is accepted with no compile-time type check.
     */
    private Class targetClass;

    public RouteEntry(String label, int requestCode, String argument, Class targetClass) {
        this.label = label;
        this.requestCode = requestCode;
        this.argument = argument;
        this.targetClass = targetClass;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getArgument() {
        return argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }
}
