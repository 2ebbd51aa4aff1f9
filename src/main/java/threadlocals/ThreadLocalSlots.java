package threadlocals;

public abstract class ThreadLocalSlots {
   public static final int DEFAULT_INDEX = 0;

   static {
      // The slots are created here but not kept anywhere.
      ThreadLocal[] slots = new ThreadLocal[4];
      // The array is local, so the slots cannot be reached after this block ends.
      for(int i = DEFAULT_INDEX; i < slots.length; ++i) {
         slots[i] = new ThreadLocal<>();
      }

   }
}
