package nl.dalredor.cofact.dosage;

import android.content.Context;

import java.util.HashMap;

/**
 * DosageTable lookup class which selects the appropriate result drawable
 * for the weight, INR and INR goal provided by the user.
 * A weight or INR value missing from the tables, or a missing drawable,
 * makes the lookup fail with an exception.
 */
public class DosageTable {

	
	/**
	 * The dosage table values are ordered in buckets of weights.
	 * This object contains pre-computed lookup objects to simplify
	 * the look-ups.
	 */
	HashMap tableFor21 = new HashMap();
	
	/**
	 * Same as tableFor21 but then for INR dosage level set to 1.5.
	 */
	HashMap tableFor15 = new HashMap();
	
	/**
	 * INR value steps as defined by table.
	 */
	double[] inrSteps = {2.2, 2.3, 2.5, 2.6, 2.8, 3.0, 3.3, 3.6, 4.2, 4.8, 5.9, 7.5};
	
	/**
	 * Alternative INR value steps as defined by table.
	 */
	double[] inrStepsAlt = {2.2, 2.3, 2.5, 2.6, 2.8, 3.0, 3.3, 3.6, 4.2, 4.8, 5.9, 7.5};
	
	/**
	 * Table values used for INR goal 2.1, expressed per weight.
	 */
	HashMap values21 = new HashMap();
	
	/**
	 * Table values used for INR goal 1.5, expressed per weight.
	 */
	HashMap values15 = new HashMap();
	
	/**
	 * Populates the tables used to provide a dosage measure.
	 */
	public DosageTable() {
		// Each row holds one entry for each INR step, in the same order as inrSteps. Its length
		// must be at least inrSteps.length.
		values21.put(50, new Integer[]{ 0,  0,  0,  0, 20, 20, 30, 30, 30, 40, 40, 40 });
		values21.put(60, new Integer[]{ 0,  0,  0,  0, 20, 30, 30, 30, 40, 40, 50, 50 });
		values21.put(70, new Integer[]{ 0,  0,  0,  0, 30, 30, 40, 40, 50, 50, 50, 60 });
		values21.put(80, new Integer[]{ 0,  0,  0,  0, 30, 40, 40, 50, 50, 60, 60, 60 });
		values21.put(90, new Integer[]{ 0,  0,  0,  0, 30, 40, 50, 50, 60, 60, 60, 60 });
		values21.put(100, new Integer[]{ 0,  0,  0,  0, 40, 40, 50, 60, 60, 60, 60, 60 });
		
		// Rows for goal 1.5 pair with inrStepsAlt in order; e.g. 80 kg with INR 2.8 gives 70.
		values15.put(50, new Integer[]{ 30, 30,  30,  30, 40, 40, 50, 50, 50, 60, 60,  60 });
		values15.put(60, new Integer[]{ 40, 40,  40,  40, 50, 50, 60, 60, 60, 70, 70, 80 });
		values15.put(70, new Integer[]{ 40, 40,  40,  50, 60, 60, 70, 70, 70, 80, 80, 90 });
		values15.put(80, new Integer[]{ 40, 50,  50,  60, 70, 80, 80, 90, 90, 90, 100, 100 });
		values15.put(90, new Integer[]{ 40, 50,  60,  70, 80, 80, 90, 90, 90, 100, 100, 100 });
		values15.put(100, new Integer[]{ 50, 60,  70,  70, 80, 90, 90, 100, 100, 100, 100, 100 });
		
		// Weights run 50 to 100 in steps of 10. Any other weight has no entry, so the lookup gets
		// null and throws.
		for (Integer weight = 50; weight <= 100; weight += 10) {
			HashMap inrMap = new HashMap();
			Integer[] iValues = (Integer[]) (values21.get(weight));
			for (int i = 0; i < inrSteps.length; i++) {
				// Keys are boxed Doubles, so an inr argument only matches when it is exactly equal
				// to the stored step.
				inrMap.put(inrSteps[i], iValues[i]);
			}
			tableFor21.put(weight, inrMap);
			
			HashMap inrMap1 = new HashMap();
			Integer[] iValues1 = (Integer[]) (values15.get(weight));
			for (int i = 0; i < inrStepsAlt.length; i++) {
				inrMap1.put(inrStepsAlt[i], iValues1[i]);
			}
			tableFor15.put(weight, inrMap1);
		}
	}
	
	/**
	 * Looks up the relevant table, then fetches the drawable reference from resources.
	 * @param ctx the context used to resolve the resource
	 * @param weight the weight given in kg
	 * @param inr the INR value
	 * @param goal the INR goal selected, either 1.5d or 2.1d
	 * @return a drawable answer
	 */
	public int lookupResultDrawable(Context ctx, int weight, double inr, double goal) {
		// Any goal other than 1.5 uses the 2.1 table.
		HashMap table = tableFor21;
		String extraKey = "21_";
		if (goal == 1.5d) {
			table = tableFor15;
			extraKey = "15_";
		}
		
		HashMap innerTable = (HashMap) table.get(weight);
		// A null inner table or a missing INR step fails here with an exception.
		int lookup = ((Integer) (innerTable.get(inr))).intValue();
		
		String resName = "result_";
		// Only a zero value gets a goal prefix: 0 under goal 2.1 becomes result_21_0, while 40
		// becomes result_40 for either goal.
		if (lookup == 0) {
			resName += extraKey;
		}
		resName += lookup;
		
		// getIdentifier returns 0 when no drawable has this name.
		int resId = ctx.getResources().getIdentifier(resName, "drawable", ctx.getApplicationInfo().packageName);
		
		if (resId == 0) {
			// A missing drawable is reported instead of returning id 0.
			throw new IllegalArgumentException("No resource string found with name " + resName);
		} else {
			return resId;
		}
	}
	
	
}
