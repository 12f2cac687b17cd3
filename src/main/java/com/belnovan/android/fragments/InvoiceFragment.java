/*
 * Shows one card invoice: its due date, the open and limit totals, a limit bar, the payment state
 * and the invoice's transactions. Arguments supply the card limit and ids, and onCreateView binds
 * the views and starts two loads: the bill summary, handled by InvoiceSummaryHandler, and the
 * transaction rows, handled by InvoiceRowsHandler. Scroll callbacks from ObservableScrollView move
 * the top info view over the list. A row tap opens a popup menu, and the choice is forwarded to
 * the hosting activity as an InvoiceActionListener call.
 */
package com.belnovan.android.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.adapter.ScrollCallbacks;
import com.belnovan.android.adapter.ObservableScrollView;
import com.belnovan.android.cursor.adapter.RowActionListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadBillTask;
import com.belnovan.android.util.LoadInvoiceTransactionsTask;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class InvoiceFragment extends Fragment implements PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener, ScrollCallbacks, RowActionListener {
    LinearLayout listContainer;
    com.belnovan.android.cursor.adapter.TransactionJsonAdapter adapter;

    /**
     * Adapter position of the row whose popup is open; it is reset to -1 after a menu choice or a
     * dismissal.
     */
    private int selectedPosition;
    /**
     * Row view highlighted while its popup is open; onDismiss clears the highlight.
     */
    private View selectedView;

    TextView dueView;
    TextView openTotalView;
    TextView paidView;
    Button payButton;
    private TextView cardLimitView;
    ProgressBar loadTotalProgress;
	
	/**
	 * Set in onAttach from the hosting activity; the add buttons and the menu choices all go
	 * through it.
	 */
	InvoiceActionListener callbacks;
    private Button addCostButton;
    private Button addIncomeButton;

    /**
     * Card limit taken from the arguments; InvoiceSummaryHandler skips the bar when it is zero or
     * less.
     */
    double cardLimit;
    private long cardId;
    SeekBar limitBar;
    /**
     * Kept as text: it goes as-is to the transactions load and is parsed back to a long for the
     * bill load.
     */
    private String faturaId;
    ObservableScrollView scrollView;

    // Top info view that is translated as the scroll view scrolls.
    View topInfoView;

    // Placeholder whose position drives the top info translation.
    View placeholderView;

    public InvoiceFragment() {
	}


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement InvoiceActionListener; the cast fails fast
            // otherwise.
            callbacks = (InvoiceActionListener) activity;
        } catch(ClassCastException ex){
            throw new ClassCastException(activity.toString() + " must implement InvoiceActionListener");
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_fatura_list, container, false);

        // The fragment saves none of these: they come from its arguments, which are kept across
        // a recreation.
        Bundle args = this.getArguments();

        // Each value falls back to the Bundle default of 0 when its key is absent.
        if (args != null) {
            cardLimit = args.getDouble("ARG_CARD_LIMIT");
            cardId = args.getLong("ARG_CARD_ID");
            long fatId = args.getLong("ARG_FAT_ID");
            faturaId = String.valueOf(fatId);
        }
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll_view);
        // This fragment receives onProgress, onScrollStart and onFinish from the scroll view.
        scrollView.setCallbacks(this);
        listContainer = (LinearLayout) rootView.findViewById(android.R.id.list);
        topInfoView = rootView.findViewById(R.id.top_info);
        placeholderView = rootView.findViewById(R.id.placeholder);

        payButton = (Button) rootView.findViewById(R.id.action_pay);
        payButton.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        addCostButton = (Button) rootView.findViewById(R.id.action_add_cost);
        addCostButton.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        // The add buttons call callbacks.onAddTransaction with 1 for cost and 0 for income;
        // payButton gets its listener later, from InvoiceSummaryHandler.
        addCostButton.setOnClickListener(new AddCostClickListener(this));

        paidView = (TextView) rootView.findViewById(R.id.fat_paied);
        paidView.setTypeface(FontProvider.getInstance().getRobotoCondensedLight(getActivity().getAssets()));

        addIncomeButton = (Button) rootView.findViewById(R.id.action_add_income);
        addIncomeButton.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        addIncomeButton.setOnClickListener(new AddIncomeClickListener(this));
        dueView = (TextView) rootView.findViewById(R.id.fat_venc);
        dueView.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getActivity().getAssets()));
        openTotalView = (TextView) rootView.findViewById(R.id.total_aberto);
        openTotalView.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getActivity().getAssets()));
        cardLimitView = (TextView) rootView.findViewById(R.id.card_limit);
        cardLimitView.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getActivity().getAssets()));
        loadTotalProgress = (ProgressBar) rootView.findViewById(R.id.load_total);

        limitBar = (SeekBar) rootView.findViewById(R.id.bar_fatura_limit);
        // The listener consumes every touch, so the limit bar only shows values and can't be
        // dragged.
        limitBar.setOnTouchListener(new InvoiceTouchListener(this));
        cardLimitView.setText(CurrencyUtils.formatCurrency(cardLimit));
        InvoiceSummaryHandler summaryHandler = new InvoiceSummaryHandler(this);
        LoadBillTask displayTask = new LoadBillTask(getActivity(), summaryHandler);
        // The bill is requested for this card and this invoice id, and explicit-id mode is set
        // before the load starts.
        displayTask.setUseExplicitId(true);
        displayTask.execute(cardId, Long.valueOf(faturaId));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
        // The adapter gets this fragment as its RowActionListener, so row taps come back to
        // onRowAction.
        adapter = new com.belnovan.android.cursor.adapter.TransactionJsonAdapter(getActivity(), this);
        LoadInvoiceTransactionsTask task = new LoadInvoiceTransactionsTask(getActivity(),new InvoiceRowsHandler(this));
        task.execute(faturaId);
		return rootView;
	}

    /**
     * Receives the clamped scroll position from onProgress; it is disabled from onScrollStart
     * until onFinish, which re-enables it and resyncs it with the current scroll.
     */
    private final ScrollHandler scrollHandler = new ScrollHandler(this);

    /**
     * Both start at 0; onProgress clamps the scroll to maxScroll and lets the placeholder pass
     * stickyOffset above the top before the top info detaches.
     */
    int stickyOffset, maxScroll;

    @Override
    public void onProgress(int scrollY) {
        // Clamp the scroll position to the maximum scroll.
        scrollY = Math.min(maxScroll, scrollY);
        scrollHandler.scheduleScroll(scrollY);

        // The placeholder's position relative to the visible top; e.g. a top of 200 gives 100 at
        // scroll 100 and -60 at scroll 260.
        int placeholderTranslationY = placeholderView.getTop() - scrollY;

        // States: 0 = top info follows the placeholder, 1 = scrolled past the
        // sticky offset, 2 = top info tracks the scroll relative to pendingOffset.
        switch (scrollState) {
            case 0:
                // E.g. with stickyOffset 50, a value of -60 moves the state to 1 and records -60.
                if (placeholderTranslationY < -stickyOffset) {
                    scrollState = 1;
                    pendingOffset = placeholderTranslationY;
                }
                break;
            case 1:
                // While scrolling keeps going down, pendingOffset follows the lowest value; the
                // first move back up switches the state to 2.
                if (placeholderTranslationY <= pendingOffset) {
                    pendingOffset = placeholderTranslationY;
                    break;
                }
                scrollState = 2;
                break;
            case 2: {
                // The top info's position relative to the visible top; pendingOffset -300,
                // stickyOffset 50 and placeholder -280 give -280 + 300 - 50 = -30.
                int topInfoCollapsedY = placeholderTranslationY - pendingOffset - stickyOffset;
                // Above 0 the top info is pinned at the top and pendingOffset moves with it: -240
                // would give 10, so the position becomes 0 and pendingOffset becomes -290.
                if (topInfoCollapsedY > 0) {
                    pendingOffset = placeholderTranslationY - stickyOffset;
                    topInfoCollapsedY = 0;
                }

                // Once the placeholder is back below the top, the top info follows it again in
                // state 0.
                if (placeholderTranslationY > 0) {
                    scrollState = 0;
                    topInfoCollapsedY = placeholderTranslationY;
                }

                // Scrolling down again detaches it: with pendingOffset -290, a placeholder at -350
                // gives -110, which is below -50, so state 1 records -350.
                if (topInfoCollapsedY < -stickyOffset) {
                    scrollState = 1;
                    pendingOffset = placeholderTranslationY;
                }

                placeholderTranslationY = topInfoCollapsedY;
                break;
            }
            default:
                placeholderTranslationY = 0;
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            topInfoView.animate().cancel();
            // Adding scrollY back leaves the translation at placeholderView.getTop() in states 0
            // and 1; the cancel stops any running view animation from overriding it.
            topInfoView.setTranslationY(placeholderTranslationY + scrollY);
        }
    }

    @Override
    public void onScrollStart() {
        scrollHandler.setScrollEnabled(false);
    }

    @Override
    public void onFinish() {
        // Re-enable scroll updates and sync with the current position.
        scrollHandler.setScrollEnabled(true);
        scrollHandler.scheduleScroll(scrollView.getScrollY());
    }

    /**
     * The current scrolling state of the top
     * info.
     */
    int scrollState = 0;

    /**
     * Placeholder offset recorded for the current scrolling state.
     */
    int pendingOffset = 0;

	@Override
	public void onDismiss(PopupMenu popupMenu) {
		// Clears the row highlight and the position remembered by onRowAction.
		selectedView.setSelected(false);
		selectedPosition = -1;
	}


    @Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean status = true;
		
		// The row is read before selectedPosition is reset below. A missing or non-numeric field
		// falls back, with its stack trace printed: is_transf to false, and account__id and
		// lote__id to 0.
		long id = adapter.getItemId(selectedPosition);
		JSONObject rowJSON = adapter.getRowAt(selectedPosition);
		boolean isTransfer;
		try {
			int transferInt = rowJSON.getInt("is_transf");
			// Only the value 1 marks a transfer.
			isTransfer = (transferInt == 1);
		} catch (JSONException e) {
			e.printStackTrace();
			isTransfer = false;
		}
		long accountId = 0l;
		try {
			accountId = rowJSON.getLong("account__id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long loteId = 0l;
		try {
			loteId = rowJSON.getLong("lote__id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		selectedPosition = -1;
		switch (item.getItemId()) {
		case R.id.action_favorite:
            callbacks.onToggleFavorite(id);
            break;    
            
        case R.id.action_edit:
        	callbacks.onEditTransaction(id, accountId);
            break;

        case R.id.action_delete:
           	callbacks.onDeleteTransaction(id, isTransfer, loteId);
           	break;

        case R.id.action_repeat:
            callbacks.onRepeatTransaction(id);
            break;
            
        case R.id.action_parcelas:
        	callbacks.onShowInstallments(loteId, accountId);
           	break;
		// An unknown item returns false, which reports it as unhandled.
		default:
			status = false;
		}
		return status;
		
    }


    @Override
    public void onRowAction(View view, int position, boolean isParcela, boolean isPayment) {
        selectedPosition = position;
        selectedView = view;
        view.setSelected(true);
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        popup.setOnDismissListener(this);
        if (isParcela) {
        	popup.getMenuInflater().inflate(R.menu.options_fat_parcela, popup.getMenu());
        } else {
        	if (isPayment) {
        		popup.getMenuInflater().inflate(R.menu.options_pay_fat, popup.getMenu());
        	} else {
                popup.getMenuInflater().inflate(R.menu.options_fat_transaction, popup.getMenu());
        	}
        }
        
        popup.show();
    }


}
