/*
 * Lets the user type text and preview it in a bundled font, size and colors over a background
 * color or a cropped gallery image, then share the preview as a JPEG. onCreate wires every button,
 * and backgroundColor, textColor and fontSize hold the current picks so each dialog opens at the
 * last value. A background image takes two activity results: the gallery pick (1007) starts the
 * crop screen, and its result (69) is decoded into the background view. Sharing renders
 * backgroundLayout to a bitmap, writes it to the app cache and sends it through a content URI from
 * FileProvider.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.yalantis.ucrop.UCropActivity;

import app.ads.AppState;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import colorpicker.ColorPickerDialog;

public class FontsDetails extends BaseActivity {
	public TextView titleText;
	public ImageButton backButton;
	// initial font size
	public int fontSize = 20;
	public ImageView backgroundImage;
	public RelativeLayout backgroundLayout;
	public EditText typeTextField;
	public TextView previewText;
	public ImageButton fontSelectButton;
	public ImageButton fontSizeButton;
	public ImageButton shareButton;
	public Button backgroundColorButton;
	public Button textColorButton;
	public Button backgroundImageButton;
	public String fontName;

	/**
	 * Fallback text shown whenever the field is empty or holds only spaces; set once in onCreate
	 * from the hour.
	 */
	public String greetingText = "";

	// initial background color
	public int backgroundColor = Color.WHITE;

	// initial text color
	public int textColor = Color.BLACK;

	/**
	 * Filled in onCreate with one label per asset font, so label i matches fontAssetNames[i].
	 */
	public List<String> fontLabels = new ArrayList<String>();

	// File names of the fonts under assets/fonts.
	public String[] fontAssetNames = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fonts_detail);

		titleText = (TextView) findViewById(R.id.txtTitle);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		// A missing or unreadable title font is ignored, and the title keeps its default face.
		try{
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf");
			titleText.setTypeface(tf, Typeface.BOLD);
		}catch (Exception le)
		{

		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FontsDetails.this.finish();
			}
		});

		backgroundImage = (ImageView) findViewById(R.id.imgBackground);
		backgroundLayout = (RelativeLayout) findViewById(R.id.layBackround);
		fontSelectButton = (ImageButton) findViewById(R.id.btnFontsSelect);
		fontSizeButton = (ImageButton) findViewById(R.id.btnFontSize);
		shareButton = (ImageButton) findViewById(R.id.btnSend);
		backgroundColorButton = (Button) findViewById(R.id.btnBackgroundColor);
		textColorButton = (Button) findViewById(R.id.btnTextColor);
		backgroundImageButton = (Button) findViewById(R.id.btnBackgroundImage);
		typeTextField = (EditText) findViewById(R.id.edtTypeText);
		previewText = (TextView) findViewById(R.id.txtTextPreview);
		CardView cardView = (CardView) findViewById(R.id.cardView);


		// Greeting Messages
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23, so the four ranges below cover every hour; for example,
		// 15 gives Good Afternoon and 21 gives Good Night.
		int currentHour = c.get(Calendar.HOUR_OF_DAY);

		if (currentHour >= 0 && currentHour < 12) {
			greetingText = "Good Morning";
		} else if (currentHour >= 12 && currentHour < 16) {
			greetingText = "Good Afternoon";
		} else if (currentHour >= 16 && currentHour < 21) {
			greetingText = "Good Evening";
		} else if (currentHour >= 21 && currentHour < 24) {
			greetingText = "Good Night";
		}

		previewText.setText(greetingText);
		// The field is filled before the watcher below is attached, so this setText does not reach
		// onTextChanged.
		typeTextField.setText(greetingText);

		// Keeps the keyboard closed on entry even though the field already holds text.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// fontSize 20 gives 20 / 2.5 = 8, so 18 × density; on a density of 2.0 that is 36 px.
		float fontpx = (10 + (int) (fontSize / 2.5))
				* getResources().getDisplayMetrics().density;
		previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontpx);

		Bundle extras = getIntent().getExtras(); 
		// Names a file under assets/fonts; it sets the preview's starting face.
		fontName = extras.getString("fontName");

		if (fontName != ""){
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
			previewText.setTypeface(tf, Typeface.BOLD);
		}

		fontLabels.clear();

		AssetManager am;
		am = getAssets();
		try {
			// Lists the file names under assets/fonts; their order is the index used by the font
			// dialog and FontListAdapter.
			fontAssetNames = am.list("fonts");

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Labels are numbered from 1, so fontAssetNames[0] shows as Font Styles 1.
		for (int i = 0; i < fontAssetNames.length; i++)
			fontLabels.add("Font Styles " + (i + 1));

        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when AppState.isClickAllowed is false, as every button handler
                // here does.
                if(!AppState.isClickAllowed()) return;
                withSeekBar(fontSizeButton);
            }
        });

		typeTextField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Whitespace-only input counts as empty and brings back the greeting, so the
				// preview never goes blank.
				if(typeTextField.getText().toString().trim().equals(""))
				{
					previewText.setText(greetingText);
				}
				else
				{
					previewText.setText(typeTextField.getText());
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppState.isClickAllowed()) return;

                ColorPickerDialog.OnColorPickedListener listener = new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                    }

                    @Override
                    public void onOk(ColorPickerDialog dialog, int color) {
                        // Picking a color also clears any background image so the new color is not
                        // hidden behind it.
                        backgroundColor = color;
                        backgroundLayout.setBackgroundColor(color);
                        backgroundImage.setImageResource(0);
                        backgroundImage.setImageBitmap(null);
                    }
                };

                // The dialog starts at the current color; onCancel does nothing, so cancelling
                // leaves the background as it was.
                ColorPickerDialog dlg = new ColorPickerDialog(FontsDetails.this, backgroundColor, listener);
                dlg.alertDialog.show();
            }
        });

		textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppState.isClickAllowed()) return;

                ColorPickerDialog.OnColorPickedListener listener = new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                    }

                    @Override
                    public void onOk(ColorPickerDialog dialog, int color) {
                        textColor = color;
                        previewText.setTextColor(color);
                    }
                };

                // Starts from textColor so repeated edits continue from the last pick.
                ColorPickerDialog dlg = new ColorPickerDialog(FontsDetails.this, textColor, listener);
                dlg.alertDialog.show();
            }
        });

		backgroundImageButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if(!AppState.isClickAllowed()) return;
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1007 sends the picked image on to the crop step in
                // onActivityResult.
                startActivityForResult(i, 1007);
            }
        });
		
		shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppState.isClickAllowed()) return;

                // Destroying the old cache first makes buildDrawingCache render the layout as it
                // looks now, with text, colors and image included.
                backgroundLayout.destroyDrawingCache();
                backgroundLayout.setDrawingCacheEnabled(true);
                backgroundLayout.buildDrawingCache();
                Bitmap bm = Bitmap.createBitmap(backgroundLayout.getDrawingCache());

                try {
                    File cachePath = new File(getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg"); // overwrites this image every time

                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                    stream.close();

                } catch (IOException fe) {
                    fe.printStackTrace();
                }

                File imagePath = new File(getCacheDir(), "images");
                File newFile = new File(imagePath, "image.jpg");
                // getUriForFile builds a content URI for the cached file under this authority, so
                // the receiving app reads it through the provider rather than by file path.
                Uri contentUri = FileProvider.getUriForFile(FontsDetails.this, "com.dorvivio.android.font.wisdomlogix.fontstyles.provider", newFile);

                // The chooser offers every app that accepts a single image.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

		fontSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppState.isClickAllowed()) return;

                // Rows share indices with fontAssetNames, so a tapped position maps straight to a
                // font file.
                final FontListAdapter flAdapter = new FontListAdapter(FontsDetails.this, R.layout.row_fonts_select_list, fontLabels);

                new AlertDialog.Builder(FontsDetails.this).
                        setTitle("Select Font").
                        setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).
                        setAdapter(flAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int nIndex) {
                                // Loads the font at the tapped index; only the preview changes,
                                // and fontName keeps its first value.
                                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontAssetNames[nIndex]);
                                previewText.setTypeface(tf, Typeface.BOLD);
                            }
                        }).
                        show();
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Handles the two steps of choosing a background: 1007 forwards the picked image to the crop
	 * screen, and 69 decodes the cropped file into the background view. A result that is not
	 * RESULT_OK is dropped, except for the crop error code, and other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// result of the crop screen
		case 69:
			if(resultCode == RESULT_OK)
			{
				// The crop screen returns the output URI under this key, which matches the
				// destination sent with request 1007.
				Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

				try{

					InputStream is = getContentResolver().openInputStream(resultUri);
					// Decodes the whole cropped image at full size into memory.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();

					backgroundImage.setImageResource(0);
					backgroundImage.setImageBitmap(bitmap);

					// Resets the layout to white so an earlier background color does not show
					// around the image.
					backgroundLayout.setBackgroundColor(Color.WHITE);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		else if(resultCode == 96) {
				// Result code 96 carries the crop error under this key.
				final Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
				Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		// image picked from the gallery, sent on to be cropped
		case 1007:
			if(resultCode == RESULT_OK)
			{
				Uri selectedImage = data.getData();

				// Every crop writes to this one cache file and replaces the previous image.
				final File imgFile = new File(getCacheDir(), "fontstyles.jpg");
				final Uri destinationUri = Uri.fromFile(imgFile);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("com.yalantis.ucrop.InputUri", selectedImage);
				bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
				// A 1 to 1 aspect ratio asks the crop screen for a square image.
				bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
				bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
				intent.setClass(FontsDetails.this, UCropActivity.class);
				intent.putExtras(bundle);
				// Code 69 brings the crop result back to the first case above.
				startActivityForResult(intent, 69);
			}

			break;
		default:
			break;
		}		
	}
	
	/**
	 * Opens a dialog holding a single seek bar that resizes the preview while it moves. Each move
	 * already stores the new fontSize, so the OK button only closes the dialog, and the view
	 * argument is not used.
	 */
	@SuppressWarnings("deprecation")
	public void withSeekBar(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Font Size");

        SeekBar seekBar = new SeekBar(this);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        seekBar.setLayoutParams(seekParams);

        // Set before the listener is attached, so it does not resize the text. SeekBar's default
        // maximum is 100, which gives 10 to 50 before the density factor turns it into pixels.
        seekBar.setProgress(fontSize);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Progress 0 gives 10 × density and 100 gives 50 × density; at density 3.0,
                // progress 45 gives (10 + 18) × 3 = 84 px.
                fontSize = seekBar.getProgress();
                float fontpx = (10 + (int) (fontSize / 2.5))
                        * getResources().getDisplayMetrics().density;
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontpx);

            }
        });

        dialog.setView(seekBar);

        dialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dialog.show();

    }

	/**
	 * Shows each font label drawn in its own font by looking up the asset file at the row's
	 * position; this relies on fontLabels and fontAssetNames having the same order and length.
	 */
	public class FontListAdapter extends ArrayAdapter<String> {

		/**
		 * Constructor
		 * 
		 * @param context The current context.
		 * @param resource The layout resource for each row.
		 * @param objects The objects to represent in the ListView.
		 */
		public FontListAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The row layout must be a single TextView, since ArrayAdapter's default views are
			// built from it and the result is cast.
			TextView labelText = (TextView) super.getDropDownView(position,
					convertView, parent);
			// A new Typeface is created from the asset each time a row is bound.
			labelText.setTypeface(Typeface.createFromAsset(
					getContext().getAssets(), "fonts/"
							+ fontAssetNames[position]));

			return labelText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same lookup as getDropDownView; the list inside the font dialog draws its rows
			// through this method.
			TextView labelText = (TextView) super.getView(position, convertView,
					parent);
			labelText.setTypeface(Typeface.createFromAsset(
					getContext().getAssets(), "fonts/"
							+ fontAssetNames[position]));

			return labelText;
		}
	}	
}
