/*
 * Shows a contact list made of section header rows and contact rows, lets the user star or unstar
 * a contact, and filters the list by name. The caller shares three lists with it: starredContacts
 * and allContacts are the parts, and sourceContacts is rebuilt from them whenever a star changes.
 * getCount, getItem and getView read displayedContacts, which is either sourceContacts itself or a
 * filtered copy made by ContactsFilter. Each star change is written through ContactsDAO and then
 * redrawn with notifyDataSetChanged.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.data.ContactsDAO;
import com.peldania.assist.fragments.ContactsFragment;
import com.peldania.assist.http.models.response.Contact;
import com.peldania.assist.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ArrayAdapter<Contact> {

    /**
     * Shared with the caller. toggleStarred adds and removes contacts here and sorts the list
     * before copying it into sourceContacts.
     */
    private List<Contact> starredContacts;
    /**
     * Searched by contact ID on every toggle so that the matching entry gets the same starred
     * flag.
     */
    private List<Contact> allContacts;
    /**
     * sourceContacts is the same list that is passed to super. displayedContacts starts as that
     * same list and is swapped out by publishResults.
     */
    private List<Contact> sourceContacts, displayedContacts;
    /**
     * Created on first use and then reused, so every getFilter call returns one filter instance.
     */
    private ContactsFilter cachedFilter;
    private int layoutResId;
    private ContactsDAO contactsDao;

    private static class ContactViewHolder {
        TextView headerNameView;
        CircleImageView logoView;
        TextView nameView;
        CheckBox starView;
    }

    public ContactsAdapter(Context context,
                           ContactsDAO contactsDao,
                           int resource,
                           List<Contact> starredContacts,
                           List<Contact> allContacts,
                           List<Contact> objects) {
        super(context, resource, objects);
        this.contactsDao = contactsDao;
        layoutResId = resource;
        this.starredContacts = starredContacts;
        this.allContacts = allContacts;
        sourceContacts = objects;
        displayedContacts = sourceContacts;
    }

    @Override
    public int getCount() {
        return displayedContacts.size();
    }

    @Override
    public Filter getFilter() {
        if (cachedFilter == null) {
            cachedFilter = new ContactsFilter();
        }
        return cachedFilter;
    }

    // 0 = section header row, 1 = contact row
    @Override
    public int getItemViewType(int position) {
        return displayedContacts.get(position).isHeader() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ContactViewHolder holder;
        final Contact contact = getItem(position);
        final int itemType = getItemViewType(position);

        if (itemType == 0) {
            // A recycled view is reused only when its root class matches the header layout.
            // Otherwise a contact row could come back for a header, and its holder would have no
            // headerNameView.
            if (convertView == null
                  || convertView.getClass() != LinearLayout.class) {
                convertView = inflater.inflate(R.layout.row_contacts_header,
                      parent,
                      false);
                holder = new ContactViewHolder();
                holder.headerNameView = convertView
                      .findViewById(R.id.tvHeaderName);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            holder.headerNameView.setText(contact.getHeaderName());
            // Header rows are disabled and lose any click listener, so tapping a section title
            // does nothing.
            convertView.setEnabled(false);
            convertView.setOnClickListener(null);
        } else {
            // The same guard applies to contact rows, whose layout root is expected to be a
            // RelativeLayout.
            if (convertView == null
                  || convertView.getClass() != RelativeLayout.class) {
                convertView = inflater.inflate(layoutResId, parent, false);
                holder = new ContactViewHolder();
                holder.logoView = convertView.findViewById(R.id.civLogo);
                holder.nameView = convertView.findViewById(R.id.tvName);
                holder.starView = convertView.findViewById(R.id.chkStar);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            // The no-photo drawable shows while the logo loads and also when loading fails. fit
            // and centerCrop scale the image to the circle view.
            RequestCreator request = Picasso.get().load(contact.getLogo());
            request.placeholder(R.drawable.ic_no_photo);
            request.error(R.drawable.ic_no_photo);
            request.fit();
            request.centerCrop();
            request.into(holder.logoView);
            holder.nameView.setText(contact.getName());
            holder.starView.setChecked(contact.isStarred());
            // A new listener is set on every bind because the holder is recycled. The listener
            // must capture this row's contact, not the one the view showed before.
            holder.starView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleStarred(contact);
                    }
                });
        }
        return convertView;
    }

    @Override
    public Contact getItem(int position) {
        return displayedContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the ID, so a row's ID changes when filtering or a rebuild
        // moves it.
        return position;
    }

    /**
     * Flips the contact's starred flag and adds it to, or removes it from, starredContacts and the
     * database. It then copies the flag onto the first allContacts entry with the same contact ID
     * and rebuilds sourceContacts as the sorted starred list followed by allContacts. As a result,
     * a starred contact can appear twice in sourceContacts.
     */
    private void toggleStarred(final Contact contact) {
        final boolean newValue = !contact.isStarred();

        if (newValue) {
            contact.setStarred(newValue);
            starredContacts.add(contact);
            contactsDao.create(contact);
        } else {
            contact.setStarred(newValue);
            starredContacts.remove(contact);
            contactsDao.delete(contact);
        }

        for (Contact c : allContacts) {
            if (contact.getContactId().equals(c.getContactId())) {
                c.setStarred(newValue);
                break;
            }
        }

        // sourceContacts is cleared and refilled in place because displayedContacts may point at
        // the same list. While a filter is active, displayedContacts is a separate copy and keeps
        // its old rows until the filter runs again.
        sourceContacts.clear();
        ContactsFragment.sortKeepingHeader(starredContacts);
        sourceContacts.addAll(starredContacts);
        sourceContacts.addAll(allContacts);

        notifyDataSetChanged();
    }

    private class ContactsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // For an empty or null constraint, the filter hands back sourceContacts itself, so
            // later rebuilds in toggleStarred show up without filtering again.
            if (constraint != null && constraint.length() != 0) {
                List<Contact> filteredContacts = new ArrayList<>();

                for (Contact contact : sourceContacts) {
                    // Matching is a case-insensitive substring test on the name, and entries with
                    // a null contact ID never match. For example, "an" matches both "Anna" and
                    // "Dylan".
                    if (contact.getContactId() != null &&
                          contact.getName().toLowerCase().contains(
                          constraint.toString().toLowerCase())) {
                        // A starred contact sits in sourceContacts once from the starred list and
                        // once from allContacts, so this check keeps it to one row. The check
                        // relies on Contact's equality.
                        if (!filteredContacts.contains(contact)) {
                            filteredContacts.add(contact);
                        }
                    }
                }

                results.values = filteredContacts;
                results.count = filteredContacts.size();
            } else {
                results.values = sourceContacts;
                results.count = sourceContacts.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread after performFiltering, so the displayed list changes only
            // here, just before the notify.
            displayedContacts = (ArrayList<Contact>) results.values;
            notifyDataSetChanged();
        }
    }
}
