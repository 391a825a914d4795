#!/usr/bin/perl
# Unpacks the resources of the AndroidX and Material AARs into TARGET/aar-res and edits them so that Debian's aapt (1)
# compiles them beside the app's, giving their R classes. aapt 1 lacks what newer AARs use, so: <id> tags become
# <item type="id">; android:lStar (API 31) lines go; Material's <macro>s are written in where used, its percent dimens
# become fraction items, its forward @id references become @+id, and its -v31 and later folders (API 31 colours) go;
# ConstraintLayout's styleables lose repeated attrs and the formats given to android: attrs.
# Writes TARGET/aar-res/aar-res.properties: aar.res.args (the -S options) and aar.res.packages (for --extra-packages).
# With --r RDIR, run after aapt: puts android:lStar (the API 31 attr id 0x01010647, which the runtime has) back into the
# ColorStateListItem styleable of each R.java under RDIR, as androidx.core reads ColorStateListItem_android_lStar.
use strict; use warnings; use File::Path qw(rmtree make_path);
# Calls the sub for each file under a folder (File::Find is not in perl-base).
sub walk { my ($dir, $sub) = @_; opendir(my $d, $dir) or return; for my $e (sort grep { !/^\.\.?$/ } readdir $d) { my $p = "$dir/$e"; -d $p ? walk($p, $sub) : do { local $_ = $p; $sub->() } } closedir $d }
if (@ARGV == 2 && $ARGV[0] eq '--r') { patch_r($ARGV[1]); exit 0 }
my $target = shift or die "usage: aar-res.pl TARGET | --r RDIR\n";
my $out = "$target/aar-res"; rmtree($out); make_path($out);
my @names = qw(appcompat appcompat-resources core fragment activity lifecycle-runtime lifecycle-viewmodel savedstate
  recyclerview cardview coordinatorlayout transition viewpager2 drawerlayout constraintlayout material work-runtime glide customview-poolingcontainer);
sub slurp { local $/; open my $f, '<', $_[0] or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spew { open my $f, '>', $_[0] or die "$_[0]: $!"; print $f $_[1]; close $f }
sub vkey { my @p = ($_[0] =~ /-([0-9][0-9.]*)\.aar$/)[0] =~ /(\d+)/g; sprintf('%05d' x @p, @p) }
my ($args, $packages) = ('', '');
for my $n (@names) {
  my @aars = sort { vkey($a) cmp vkey($b) } glob("$target/aars/$n-[0-9]*.aar");
  next unless @aars;
  my $dir = "$out/$n"; make_path($dir);
  system('unzip', '-qo', $aars[-1], 'res/*', 'AndroidManifest.xml', '-d', $dir);
  my ($package) = slurp("$dir/AndroidManifest.xml") =~ /package="([^"]+)"/;
  $packages .= ":$package";
  next unless -d "$dir/res";
  rmtree($_) for ($n eq 'material' ? glob("$dir/res/*-v3[1-9]*") : ());
  my %macros;
  if ($n eq 'material') {
    my $values = "$dir/res/values/values.xml"; my $s = slurp($values);
    %macros = $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g;
    $s =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
    $s =~ s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
    spew($values, $s);
  }
  walk("$dir/res", sub {
    return unless /\.xml$/ && -f $_;
    my $s = slurp($_); my $t = $s;
    $t =~ s/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g;
    $t =~ s/^.*android:lStar.*\n//mg;
    for (1 .. 3) { $t =~ s/\@macro\/(\w+)/$macros{$1}/g }
    $t =~ s/"\@id\//"\@+id\//g if $n eq 'material' && m{/layout};
    if ($n eq 'constraintlayout' && m{/values/}) {
      $t =~ s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g;
      $t =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
        my ($open, $body, $close) = ($1, $2, $3); my %seen;
        $body =~ s{(<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>)}{ my ($name) = $1 =~ /name="([^"]+)"/; $seen{$name}++ ? '' : $1 }gse;
        "$open$body$close" }gse;
    }
    spew($_, $t) if $t ne $s;
  });
  $args .= " -S $dir/res";
}
spew("$out/aar-res.properties", "aar.res.args=$args\naar.res.packages=$packages\n");

sub patch_r {
  my ($rdir) = @_; my $lstar = 0x01010647;
  walk($rdir, sub {
    return unless /R\.java$/;
    my $s = slurp($_);
    return unless $s =~ /int\[\] ColorStateListItem = \{\s*([^}]*?)\s*\};/ && $s !~ /ColorStateListItem_android_lStar/;
    my @ids = map { hex } split /\s*,\s*/, $1;
    my $at = grep { $_ < $lstar } @ids;
    splice @ids, $at, 0, $lstar;
    my $list = join(', ', map { sprintf '0x%08x', $_ } @ids);
    $s =~ s/(int\[\] ColorStateListItem = \{)\s*[^}]*?\s*(\};)/$1\n            $list\n        $2/;
    $s =~ s/(int ColorStateListItem_\w+ = )(\d+);/$1 . ($2 >= $at ? $2 + 1 : $2) . ';'/ge;
    $s =~ s/(\n(\s*)public static (?:final )?int ColorStateListItem_android_color = \d+;)/$1\n$2public static final int ColorStateListItem_android_lStar = $at;/;
    spew($_, $s);
  });
}
