/*
 * Anything that can supply a text label through getLabel.
 */
package designsystem.component;

public interface DisplayItem {

    String getLabel();
}
