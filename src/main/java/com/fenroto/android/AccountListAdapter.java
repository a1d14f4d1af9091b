/*
 * setData copies the caller's list, so later changes to that list reach the rows only through
 * another setData call. Each bind creates two AccountClickListener objects for the row's account,
 * mode 0 for the delete icon and mode 1 for the whole row. The listener gets this adapter, so the
 * action on a tap lives in that listener, not here.
 */
package com.fenroto.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts under the login form's email field. A row shows the email; its delete icon
 * forgets the account and a tap on the row fills the form with it (AccountClickListener).
 */
public final class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.Holder> {
    public final LoginActivity activity;
    public final int layoutId;
    public List<AccountManager.AccountData> items;

    public AccountListAdapter(LoginActivity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public final void setData(List<AccountManager.AccountData> list) {
        // new ArrayList throws on a null list, so to clear the rows a caller passes an empty list.
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        AccountManager.AccountData account = items.get(position);
        holder.email.setText(account.account);
        holder.delete.setOnClickListener(new AccountClickListener(this, account, 0));
        // Listeners are set again on every bind because a recycled row may now show a different
        // account.
        holder.itemView.setOnClickListener(new AccountClickListener(this, account, 1));
    }

    @Override
    public final int getItemCount() {
        // items stays null until the first setData; until then the list has no rows.
        return items == null ? 0 : items.size();
    }

    /** One row: the email text and the delete icon. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView email;
        public final View delete;

        public Holder(View itemView) {
            super(itemView);
            email = itemView.findViewById(R.id.a_email);
            delete = itemView.findViewById(R.id.a_email_delete);
        }
    }
}
