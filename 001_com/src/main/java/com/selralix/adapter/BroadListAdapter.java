package com.selralix.adapter;

import android.content.Context;

import com.selralix.model.EquipBroad;
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * Equipment brands by sort letter, named in the app language.
 */
public class BroadListAdapter extends LetterListAdapter<EquipBroad> {

	public BroadListAdapter(Context context, List<EquipBroad> list) {
		super(context, list, true);
	}

	@Override
	String sortLetters(EquipBroad item) {
		return item.getSortLetters();
	}

	@Override
	String name(EquipBroad item) {
		return Utility.getBroadName(item, Utility.getLanguageEnv());
	}

	@Override
	String code(EquipBroad item) {
		return null;
	}
}
