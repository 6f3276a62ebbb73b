package unnamed;

/**
 * Pairs a display label with a value of any type; toString returns only the label, so anything
 * that renders this object as text shows the label.
 */
public class LabelValue {
   private String label;
   private Object value;

   public LabelValue(String label, Object value) {
      this.label = label;
      this.value = value;
   }

   public String getLabel() {
      return this.label;
   }

   public Object getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return this.label;
   }
}
