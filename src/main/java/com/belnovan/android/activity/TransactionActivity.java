/*
 * Shows a filtered list of transactions with projected, current, paid, unpaid, received and
 * pending totals, and lets the user pick a date range from the action bar list. onCreate reads the
 * account, category, range, search text and cost filter from the saved state and intent extras,
 * creates and opens the four DAOs, and wires the listeners and list adapter. Each list pick goes
 * through onNavigationItemSelected to applyDateFilter, which sets rangeStart and rangeEnd and then
 * calls refreshList and refreshSummary. refreshList hands the range and filters to a background
 * loader task, while refreshSummary queries the sums straight from transactionDao. The DAOs must
 * be opened by initDataSources and reloadData before any refresh; releaseResources closes them.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.cursor.adapter.TransactionJsonAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.DatePeriod;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.DateRangeDialog;
import com.belnovan.android.dialog.FilterDialog;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadFilteredTransactionsTask;
import com.belnovan.android.util.TransactionListActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseConfig;

import java.util.Calendar;

public class TransactionActivity extends TransactionListActivity implements android.support.v7.app.ActionBar.OnNavigationListener, com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks {

    /**
     * Date filter index: 0 to 6 match the action bar list entries, and 7 is a manual range with no
     * entry of its own. It comes only from the filter_selected extra, defaulting to 0, and is not
     * restored from saved state.
     */
    int filterSelected;
    /**
     * Category used by both the loader and the sums. When extras exist but lack group__id,
     * Bundle.getLong yields 0, so this is null only when there are no extras at all.
     */
    private Long selectedGroupId;
    private String description;
    /**
     * TriStateAnswer ordinal from the cost extra. setupFilterDialog reads it once to preset which
     * paid/received states the filter shows.
     */
    private Integer costFilter;

    private View topPanel;

    /**
     * Built lazily by getOtherFilterDialog the first time the "Other" range is needed, then
     * reused. It is hidden after activity results and dismissed in onDestroy.
     */
    DateRangeDialog dateDialog;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first so that the account, range, category and cost filter are set
        // before the filter dialog is preset and the first refresh runs.
        loadArguments(savedInstanceState);

        initLayout(R.layout.activity_transaction);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);

        // Entries come from options_filter_array; their positions are the indexes that
        // applyDateFilter switches on (0 to 6).
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.options_filter_array, R.layout.dropdown_item_selected);
        spinnerAdapter.setDropDownViewResource(R.layout.dropdown_item);
        this.getSupportActionBar().setListNavigationCallbacks(spinnerAdapter, this);

        //PARTE 1/3 - Chama o metodo para configurar as views que serão utilizadas na página
        this.bindViews();

        //PARTE 1/3 - Chamar o metodo para configurar o Database
        this.initDataSources();

        // Opens the DAOs created just above by initDataSources; it dereferences them, so it must
        // not run before that call.
        reloadData();

        //PARTE 2/3 - Criando o Adaptador
        adapter = new TransactionJsonAdapter(this, this);

        setupItemListener();
        // filterDialog is read by refreshList and by every update*Total method, so it has to exist
        // before a date filter is first applied.
        setupFilterDialog();
        setupTotalsListeners();

        //PARTE 3/3 - Colocando os itens da lista do banco dentro da aplicação
        listView.setAdapter(this.adapter);
        listView.setScrollViewCallbacks(this);
        // Abre o menu de contexto para um elemento específico
        registerForContextMenu(this.listView);

        if(dateDialog != null){
            dateDialog.hide();
        }

        //Track screen views
        FinancasApplication application = FinancasApplication.class.cast(getApplication());
        // Sends a "Transaction List" screen view each time the activity is created.
        Tracker t = application.getTracker();
        t.setScreenName("Transaction List");
        t.send(new HitBuilders.AppViewBuilder().build());
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Keeps the remote config fetch to one call per activity instance, made on the first scroll
     * callback.
     */
    private boolean firstScroll = true;

    @Override
    public void onScrollChanged(int scrollY, boolean first, boolean dragging) {
        // Busca a configuração remota apenas na primeira rolagem
        if (firstScroll) {
            fetchRemoteConfig();
            firstScroll = false;
        }
    }

    @Override
    public void onDownMotionEvent() {}

    @Override
    public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {}

    /**
     * Only premium users trigger the background config fetch; the callback object keeps a
     * reference to this activity.
     */
    private void fetchRemoteConfig() {
        if(FinancasApplication.getApp(this).isPremium()){
            ParseConfig.getInBackground(new ConfigFetchCallback(this));
        }
    }

    /**
     * Configura os eventos de clique dos seletores de item do extrato.
     */
    private void setupTotalsListeners(){

        // The expand and collapse views each get a listener bound to this activity, which shows or
        // hides the totals panel.
        expandTotals.setOnClickListener(new ShowTransactionPanelClickListener(this));

        lessTotals.setOnClickListener(new HideTransactionPanelClickListener(this));

        findViewById(R.id.add_income).setOnClickListener(new TransactionAddIncomeClickListener(this));

        findViewById(R.id.add_cost).setOnClickListener(new TransactionAddExpenseClickListener(this));

        findViewById(R.id.add_transf).setOnClickListener(new TransactionAddTransferClickListener(this));

    }

    /**
     * Intercepta os cliques nos botões para adicionar entradas.
     *
     * @param resourceId do botão pressionado
     */
    void handleAddClick(int resourceId){
        // The transfer screen is started with request code 1, which is what lets onActivityResult
        // chain to the installments screen; any other id is ignored.
        switch (resourceId) {

            case R.id.add_transf :
                startActivityForResult(new Intent(this, TransferActivity.class), 1);
                break;
            case R.id.add_income :
                openNewIncome();
                break;
            case R.id.add_cost :
                openNewExpense();
                break;
        }
    }

    /**
     * Assigned in bindViews, which must run before setupTotalsListeners attaches click listeners
     * to expandTotals and lessTotals.
     */
    View totalsPanel, expandTotals, lessTotals;

    @Override
    public boolean onNavigationItemSelected(int selectedIndex, long id) {

        // Index 7 (manual range) has no spinner entry and is shown as entry 6. Re-selecting 6
        // while in manual mode keeps the manual range and does not overwrite the saved last
        // filter; any other pick becomes the selected filter.
        if(filterSelected == 7 && selectedIndex == 6){
            applyDateFilter(filterSelected);
        }else{
            // Saving the index lets onResume restore this same choice when the activity comes
            // back.
            this.filterSelected = selectedIndex;
            this.applyDateFilter(selectedIndex);
            AppPreferences.setLastFilterTime(this, selectedIndex);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Manual mode is shown as the "Other" entry; otherwise the saved filter is restored only
        // when getNavigationItemCount() is at least the saved index.
        if(filterSelected == 7){
            getSupportActionBar().setSelectedNavigationItem(6);
        }else{
            int saved = AppPreferences.getLastFilterTime(this);
            // Example: a saved index of 3 with seven list entries selects entry 3, which in turn
            // fires onNavigationItemSelected and reapplies that filter.
            if(getSupportActionBar().getNavigationItemCount() >= saved){
                getSupportActionBar().setSelectedNavigationItem(saved);
            }
        }
    }

    /**
     * Find, store and configure widgets in this view.
     */
    private void bindViews() {

        // One regular face is loaded and reused for all six total values; the two labels get the
        // bold face.
        Typeface robRegular = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());

        TextView label = ((TextView)findViewById(R.id.label_saldo_projetado));
        label.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getAssets()));

        label = ((TextView)findViewById(R.id.label_saldo_atual));
        label.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getAssets()));

        topPanel = findViewById(R.id.top_panel);
        totalsPanel = findViewById(R.id.totais_panel);
        expandTotals = findViewById(R.id.expand_totais);
        lessTotals = findViewById(R.id.less_totais);

        emptyView = findViewById(android.R.id.empty);

        // The field names do not match what they show: incomeView holds the paid total,
        // expenseView the received total, totalView the unpaid total and saldoView the pending
        // income, as the update*Total methods below write them.
        dayTotalView = (TextView) findViewById(R.id.total_projetado);
        dayTotalView.setTypeface(robRegular);

        balanceView = (TextView) findViewById(R.id.total_atual);
        balanceView.setTypeface(robRegular);

        incomeView = (TextView) findViewById(R.id.total_pago);
        incomeView.setTypeface(robRegular);

        expenseView = (TextView) findViewById(R.id.total_recebido);
        expenseView.setTypeface(robRegular);

        totalView = (TextView) findViewById(R.id.total_nao_pago);
        totalView.setTypeface(robRegular);

        saldoView = (TextView) findViewById(R.id.total_nao_recebido);
        saldoView.setTypeface(robRegular);

        getSupportActionBar().setTitle(getString(R.string.menu_transactions));
    }

    /**
     * Abre ou recria as abstrações do banco de dados utilizadas na aplicação.
     */
    private void initDataSources(){
        // The DAOs are only created here; reloadData opens them and releaseResources closes them.
        balanceDao = new TransactionDao(this);
        accountDao = new AccountAdapter(this);
        transactionDao = new TransactionDbAdapter(this);
        settingsDao = new SettingsDao(this);
    }

    protected void setupFilterDialog() {
        filterDialog = new FilterDialog(this);
        filterDialog.setTitle(R.string.dialog_filter_title);

        filterDialog.cancelButton.setOnClickListener(new DismissFilterClickListener(this));

        filterDialog.okButton.setOnClickListener(new ApplyAndDismissClickListener(this));

        // YES keeps only expenses (paid and unpaid) visible, NOT keeps only incomes (received and
        // pending); any other value leaves the dialog's own defaults.
        if (costFilter != null) {
            if (costFilter.equals(TriStateAnswer.YES.ordinal())) {
                filterDialog.getFilterState().setShowPaid(Boolean.TRUE);
                filterDialog.getFilterState().setShowUnpaid(Boolean.TRUE);
                filterDialog.getFilterState().setShowReceived(Boolean.FALSE);
                filterDialog.getFilterState().setShowUnreceived(Boolean.FALSE);
            } else if(costFilter.equals(TriStateAnswer.NOT.ordinal())) {
                filterDialog.getFilterState().setShowPaid(Boolean.FALSE);
                filterDialog.getFilterState().setShowUnpaid(Boolean.FALSE);
                filterDialog.getFilterState().setShowReceived(Boolean.TRUE);
                filterDialog.getFilterState().setShowUnreceived(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 reapplies the current date filter so the list and totals reflect whatever the
        // returning screen changed.
        if (requestCode == 11) {
            applyDateFilter(filterSelected);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the transfer screen from handleAddClick. When it returns OK with a positive
        // lote__id, the installments screen is opened with the same extras under request 10.
        if (1 == requestCode) {

            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras().getLong("lote__id") > 0) {

                Intent parc = new Intent(this, TransactionParcelas.class);
                parc.putExtras(data);
                startActivityForResult(parc, 10);
            }
        }

        // Hiding after every result keeps the range dialog from showing over the list when
        // returning from another screen.
        if(dateDialog != null){
            dateDialog.hide();
        }
    }

    private void loadArguments(Bundle savedInstanceState) {
        // Saved state wins over intent extras for accountId and fatMode. Example: a saved account
        // 5 and an extra account 9 give 5; with no saved state and extras lacking the key,
        // Bundle.getLong gives 0, not null.
        this.accountId = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("account__id");
        this.fatMode = savedInstanceState == null ? false : savedInstanceState.getBoolean("is_card");

        Bundle extras = getIntent().getExtras();

        this.accountId = accountId == null ? (extras != null ? extras.getLong("account__id") : null) : accountId;
        this.fatMode = !fatMode ? (extras != null ? extras.getBoolean("is_card") : false) : fatMode;
        this.filterSelected = extras != null ? extras.getInt("filter_selected") : 0;
        this.selectedGroupId = extras != null ? extras.getLong("group__id") : null;

        // A missing extra gives 0 for either bound, the same value that the "All" filter writes
        // and that showDatePicker treats as unset.
        this.rangeStart = extras != null ? extras.getLong("date") : 0L;
        this.rangeEnd = extras != null ? extras.getLong("date_end") : 0L;
        this.description = extras != null ? extras.getString("desc") : null;

        // With no extras at all the cost filter is NOT_SURE, which setupFilterDialog leaves
        // untouched.
        this.costFilter = extras != null ? extras.getInt("cost") : TriStateAnswer.NOT_SURE.ordinal();
    }

    /**
     * Corrige a data de acordo com o filtro aplicado e atualiza a lista de lançamentos.
     */
    private void applyDateFilter(int index) {
        // dateStart becomes today at 00:00:00 and dateEnd today at 23:59:59 (HOUR 11 with PM); the
        // millisecond field keeps its current value in both.
        final Calendar dateStart = Calendar.getInstance();

        dateStart.set(Calendar.HOUR, dateStart.getActualMinimum(Calendar.HOUR));
        dateStart.set(Calendar.MINUTE, dateStart.getActualMinimum(Calendar.MINUTE));
        dateStart.set(Calendar.SECOND, dateStart.getActualMinimum(Calendar.SECOND));
        dateStart.set(Calendar.AM_PM, Calendar.AM);

        final Calendar dateEnd = Calendar.getInstance();
        dateEnd.set(Calendar.HOUR, dateEnd.getActualMaximum(Calendar.HOUR));
        dateEnd.set(Calendar.MINUTE, dateEnd.getActualMaximum(Calendar.MINUTE));
        dateEnd.set(Calendar.SECOND, dateEnd.getActualMaximum(Calendar.SECOND));
        dateEnd.set(Calendar.AM_PM, Calendar.PM);

        // Every case except 7 rewrites rangeStart and rangeEnd before refreshing, and every case
        // refreshes both the list and the summary.
        switch (index) {
            case 0:
                // Start at 1 ms after the epoch so everything up to today counts. When the
                // accumulated setting is END_OF_MONTH the end moves to the last day of this month,
                // e.g. the 30th in June.
                dateStart.setTimeInMillis(1);
                if (settingsDao.getAccumulatedFilter() == DatePeriod.END_OF_MONTH.ordinal()) {
                    dateEnd.set(Calendar.DAY_OF_MONTH, dateEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;

            case 1://All
                //Show all
                dateStart.setTimeInMillis(0);
                // Both bounds are 0, the "show all" range.
                dateEnd.setTimeInMillis(0);
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;
            case 2://Actual Month one date filter
                //Show only current month
                dateStart.set(Calendar.DAY_OF_MONTH, dateStart.getActualMinimum(Calendar.DAY_OF_MONTH));
                // Both calendars are in the same month, so taking the maximum from dateStart gives
                // the same last day as from dateEnd.
                dateEnd.set(Calendar.DAY_OF_MONTH, dateStart.getActualMaximum(Calendar.DAY_OF_MONTH));
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;
            case 3://Before Month one date range filter
                // Calendar.add clamps the day, so on 31 March the dates first become the last day
                // of February; the day is then reset to the first and last day of that month.
                dateStart.add(Calendar.MONTH, -1);
                dateEnd.add(Calendar.MONTH, -1);
                dateStart.set(Calendar.DAY_OF_MONTH, dateStart.getActualMinimum(Calendar.DAY_OF_MONTH));
                dateEnd.set(Calendar.DAY_OF_MONTH, dateEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;
            case 4://Next Month one date filter
                dateStart.add(Calendar.MONTH, +1);
                dateEnd.add(Calendar.MONTH, +1);
                dateStart.set(Calendar.DAY_OF_MONTH, dateStart.getActualMinimum(Calendar.DAY_OF_MONTH));
                dateEnd.set(Calendar.DAY_OF_MONTH, dateEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;
            case 5://Next 15 days
                // Example: on the 10th the range runs from the 10th at 00:00:00 to the 25th at
                // 23:59:59.
                dateEnd.add(Calendar.DAY_OF_MONTH, +15);
                this.rangeStart = dateStart.getTimeInMillis();
                this.rangeEnd = dateEnd.getTimeInMillis();
                this.refreshList();
                this.refreshSummary();
                break;
            case 6://Other
                // The dialog is seeded from the stored range, which is not changed here, so this
                // refresh uses the range as it stood before the dialog opened.
                showDatePicker(dateStart, dateEnd);
                this.refreshList();
                this.refreshSummary();
                break;
            case 7://Manual
                // The range is kept as is, for example the date and date_end extras read in
                // loadArguments.
                this.refreshList();
                this.refreshSummary();
                break;
        }
    }

    //Others dialogs Stuff
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 builds the start date picker and id 1 the end date picker, both seeded from and
        // reporting to the range dialog; any other id returns null.
        DatePickerDialog dialog = null;
        final DateRangeDialog filterDateDialog = getOtherFilterDialog();
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this
                        , filterDateDialog.getStartListener()
                        , filterDateDialog.getStartYear()
                        , filterDateDialog.getStartMonth()
                        , filterDateDialog.getStartDay());
                break;
            case 1:
                dialog = new DatePickerDialog(this
                        , filterDateDialog.getEndListener()
                        , filterDateDialog.getEndYear()
                        , filterDateDialog.getEndMonth()
                        , filterDateDialog.getEndDay());
                break;
        }
        return dialog;
    }

    /**
     * Mostra o Dialogo de filtragem por data.
     */
    private void showDatePicker(Calendar cal, Calendar cal2) {
        DateRangeDialog other = getOtherFilterDialog();
        // The passed calendars are replaced, so the dialog is seeded from the stored range, or
        // today where a bound is 0. The start date is only set when rangeStart is non-zero.
        cal = Calendar.getInstance();
        if (rangeStart != 0) {
            cal.setTimeInMillis(rangeStart);
            other.setStartDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
        }

        cal2 = Calendar.getInstance();
        if (rangeEnd != 0) {
            cal2.setTimeInMillis(rangeEnd);
        }
        other.setEndDate(cal2.get(Calendar.DAY_OF_MONTH), cal2.get(Calendar.MONTH), cal2.get(Calendar.YEAR));

        other.show();
    }

    /**
     * Obtem a caixa de dialogo de filtragem por data.
     * @return Dialogo
     */
    private DateRangeDialog getOtherFilterDialog() {

        // Built once and reused, so the button listeners are attached only once and the dialog
        // keeps its dates between openings.
        if (dateDialog == null) {

            dateDialog = new DateRangeDialog(this);

            dateDialog.setTitle(R.string.filter_other_title);

            dateDialog.getStartButton().setOnClickListener(new TransactionStartDateClickListener(this));

            dateDialog.getEndButton().setOnClickListener(new TransactionEndDateClickListener(this));

            dateDialog.getOkButton().setOnClickListener(new ApplyTransactionFilterClickListener(this));

            dateDialog.getCancelButton().setOnClickListener(new CancelTransactionFilterClickListener(this));

        }
        return dateDialog;
    }
    //End Others dialogs Stuff


    @Override
    protected void refreshList() {

        // The loading state is set before the task is started; the task reports back through a
        // listener bound to this activity.
        setLoading(true);
        // The summary sums take the same category and range as the loader.
        LoadFilteredTransactionsTask task = new LoadFilteredTransactionsTask(this, new TransactionDataLoadedListener(this));

        task.setAccountId(this.accountId);
        task.setGroupId(this.selectedGroupId);
        task.setStart(this.rangeStart);
        task.setEnd(this.rangeEnd);
        task.setSearchText(this.description);
        task.setFilter(this.filterDialog);

        task.execute();

    }

    @Override
    protected void refreshSummary(){
        // The sums run in this order; if one throws, the later views keep their old text, the
        // earlier ones already show new values, and only a generic toast is shown.
        try {
            updateProjectedTotal();
            updateCurrentTotal();
            updateNotPaidTotal();
            updateNotReceivedTotal();
            updatePaidTotal();
            updateReceivedTotal();
        }catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recalcula as estatisticas da lista filtrada.
     */
    private void updateProjectedTotal() {
        // Signed projection: expenses are subtracted and incomes added, each only when its state
        // is shown. Example: paid 100, unpaid 50, received 300, pending 20, all shown, gives 300 +
        // 20 - 100 - 50 = 170.
        double total = 0.0D;

        if (filterDialog.getFilterState().getShowUnpaid()) {
            total -= transactionDao.sumExpensePending(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }
        if (filterDialog.getFilterState().getShowPaid()) {
            total -= transactionDao.sumExpenseConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }
        if (filterDialog.getFilterState().getShowUnreceived()) {
            total += transactionDao.sumIncomePending(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }
        if (filterDialog.getFilterState().getShowReceived()) {
            total += transactionDao.sumIncomeConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }

        dayTotalView.setText(CurrencyUtils.formatCurrency(total));
    }

    /**
     * Atualiza o saldo atual
     */
    private void updateCurrentTotal(){
        // Counts only confirmed amounts. With the numbers above, 300 - 100 = 200.
        double total = 0;

        if (filterDialog.getFilterState().getShowPaid()) {
            total -= transactionDao.sumExpenseConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }

        if (filterDialog.getFilterState().getShowReceived()) {
            total += transactionDao.sumIncomeConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
        }

        balanceView.setText(CurrencyUtils.formatCurrency(total));
    }
    /**
     * Atualiza o total recebido
     */
    private void updateReceivedTotal(){
        // Received income is written to expenseView in green.
        if (filterDialog.getFilterState().getShowReceived()){
            double receivedTotal = transactionDao.sumIncomeConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
            expenseView.setTextColor(getResources().getColor(R.color.green_new));
            expenseView.setText(CurrencyUtils.formatCurrency(receivedTotal));
        }else{
            // Hidden states show the no-record text in black; the formatted branch restores the
            // income or expense colour.
            expenseView.setTextColor(Color.BLACK);
            expenseView.setText(getString(R.string.no_reg));
        }
    }
    /**
     * Atualiza o total pago
     */
    private void updatePaidTotal(){
        // Paid expenses are written to incomeView in red.
        if (filterDialog.getFilterState().getShowPaid()) {
            double paidTotal = transactionDao.sumExpenseConfirmed(accountId, selectedGroupId, rangeStart, rangeEnd, description);
            incomeView.setTextColor(getResources().getColor(R.color.red));
            incomeView.setText(CurrencyUtils.formatCurrency(paidTotal));
        }else{
            incomeView.setTextColor(Color.BLACK);
            incomeView.setText(getString(R.string.no_reg));
        }
    }
    /**
     * Atualiza o total a receber
     */
    private void updateNotReceivedTotal(){
        // Pending income is written to saldoView in green.
        if(filterDialog.getFilterState().getShowUnreceived()){
            double notReceivedTotal = transactionDao.sumIncomePending(accountId, selectedGroupId, rangeStart, rangeEnd, description);
            saldoView.setTextColor(getResources().getColor(R.color.green_new));
            saldoView.setText(CurrencyUtils.formatCurrency(notReceivedTotal));
        }else{
            saldoView.setTextColor(Color.BLACK);
            saldoView.setText(getString(R.string.no_reg));
        }
    }
    /**
     * Atualiza o total não pago
     */
    private void updateNotPaidTotal(){
        // Unpaid expenses are written to totalView in red, with black no-record text when hidden.
        if (filterDialog.getFilterState().getShowUnpaid()) {
            double notPaidTotal = transactionDao.sumExpensePending(accountId, selectedGroupId, rangeStart, rangeEnd, description);
            totalView.setTextColor(getResources().getColor(R.color.red));
            totalView.setText(CurrencyUtils.formatCurrency(notPaidTotal));
        }else{
            totalView.setTextColor(Color.BLACK);
            totalView.setText(getString(R.string.no_reg));
        }
    }

    /**
     * Inicializa o menu de opções.
     *
     * @param menu instancia do menu
     * @return true to display the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.transaction, menu);
        return true;
    }

    @Override
    protected void releaseResources() {
        // Each DAO is closed only if it was created, so this can be called before initDataSources
        // has run.
        if (transactionDao != null)
            transactionDao.close();
        if (balanceDao != null)
            balanceDao.close();
        if (accountDao != null)
            accountDao.close();
        if (settingsDao != null)
            settingsDao.close();
    }

    @Override
    protected void reloadData() {

        // Only DAOs whose database is missing or closed are reopened, so this can run again after
        // releaseResources without reopening open handles.
        if (transactionDao.getDatabase() == null || !transactionDao.getDatabase().isOpen()){
            transactionDao.open();
        }
        if (balanceDao.getDatabase() == null || !balanceDao.getDatabase().isOpen()){
            balanceDao.open();
        }
        if (accountDao.getDatabase() == null || !accountDao.getDatabase().isOpen()){
            accountDao.open();
        }
        if (settingsDao.getDatabase() == null || !settingsDao.getDatabase().isOpen()){
            settingsDao.open();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the range dialog keeps its window from outliving the activity.
        if(dateDialog != null){
            dateDialog.dismiss();
        }
    }

}
