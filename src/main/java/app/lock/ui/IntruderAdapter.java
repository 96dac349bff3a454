/*
 * Lists captured intruder entries. Each entry is an AppLabel whose label joins a date/time and an
 * app name with "_", and whose package-name field holds the path of an image file. Picasso loads
 * that file into the row, fitted to the view and centre-cropped.
 */
package app.lock.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppLabel;
import com.daltano.locker.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder> {

    private ArrayList<AppLabel> intruders;
    Context context;

    public IntruderAdapter(Context context, ArrayList<AppLabel> intruders) {
        this.context = context;
        this.intruders = intruders;
    }

    @Override
    public void onBindViewHolder(IntruderViewHolder intruderViewHolder, int position) {
        // The label is expected to read "dateTime_appName": part 0 goes to the date view and part
        // 1 to the name view, so "A_B" shows date "A" and app "B", and a label with no underscore
        // throws ArrayIndexOutOfBoundsException.
        String[] splitTitle = this.intruders.get(position).getLabel().split("_");
        intruderViewHolder.appName.setText(splitTitle[1]);
        intruderViewHolder.dateTime.setText(splitTitle[0]);
        // Here the package-name field is used as a file path, not as a package.
        Picasso.get().load(new File(this.intruders.get(position).getPackageName())).fit().centerCrop().into(intruderViewHolder.image);
    }

    @Override
    public int getItemCount() {
        return this.intruders.size();
    }

    @Override
    public IntruderAdapter.IntruderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_intruder, viewGroup, false);
        return new IntruderViewHolder(itemView);
    }

    public class IntruderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView appName;
        TextView dateTime;

        public IntruderViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.intruder_image);
            this.appName = view.findViewById(R.id.intruder_app);
            this.dateTime = view.findViewById(R.id.intruder_date_time);
        }
    }
}
