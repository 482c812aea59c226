/*
 * Shows the chosen goal, weight and INR from the intent extras and picks a result drawable through
 * DosageTable. Only the exact goals 1.5 and 2.1 lead to a lookup; anything else, or no extras at
 * all, shows a toast and finishes.
 */
package nl.dalredor.cofact;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import nl.dalredor.cofact.dosage.DosageTable;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity containing the `dosage image` depicting the predicted dosage
 * as a result of the input.
 * In terms of which drawable is displayed, this is based on the
 * lookups defined in DosageTable.
 */
public class DosageCalcActivity extends FragmentActivity {
	
	@BindView(id=R.activity_dosage_calc.inr_goal_value)
	private TextView inrGoalView;
	
	@BindView(id=R.activity_dosage_calc.weight_value)
	private TextView weightView;
	
	@BindView(id=R.activity_dosage_calc.inr_value)
	private TextView inrView;
	
	@BindView(id=R.activity_dosage_calc.result)
	private ImageView resultImage;
	
	@BindView(id=R.activity_dosage_calc.adjust)
	private Button adjustButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dosage_calc);
		Binder.bind(this);
		
		Bundle extras = getIntent().getExtras();

		// An absent inrGoal extra reads as 0.0, so it falls into the toast branch below.
		if(extras != null) {
		    inrGoalView.setText("" + extras.getDouble("inrGoal"));
		    weightView.setText("" + extras.getInt("weight"));
		    inrView.setText("" + extras.getDouble("inr"));
		    
		    DosageTable table = new DosageTable();
		    // Exact double equality works because CalculateListener puts the literals 1.5d or
		    // 2.1d.
		    if (extras.getDouble("inrGoal") == 1.5d) {
			    // Throws if the weight is not 50 to 100 in steps of 10 or the INR is not a table
			    // step; for example, goal 2.1, weight 70 and INR 3.0 give 30, so the drawable is
			    // "result_30".
			    resultImage.setImageResource(table.lookupResultDrawable(getBaseContext(), extras.getInt("weight"), extras.getDouble("inr"), 1.5d));
		    } else if (extras.getDouble("inrGoal") == 2.1d) {
			    resultImage.setImageResource(table.lookupResultDrawable(getBaseContext(), extras.getInt("weight"), extras.getDouble("inr"), 2.1d));
		    } else {
		    	Toast.makeText(this, R.string.insufficient_data_provided, Toast.LENGTH_SHORT).show();
		    	// finish only ends the activity later, so the listener below is still set.
		    	finish();
		    }

		    
		} else {
	    	Toast.makeText(this, R.string.insufficient_data_provided, Toast.LENGTH_SHORT).show();
	    	finish();
		}
		
		adjustButton.setOnClickListener(new CloseListener(this));
	}


}
